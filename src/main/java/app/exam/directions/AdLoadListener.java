package app.exam.directions;

/**
 * Both overrides are empty, so no callback changes any state.
 */
public final class AdLoadListener extends a.f.b.c.a.c_2 {
    // Load failures are ignored
    @Override
    public void c(a.f.b.c.a.m errorCode) {
    }

    @Override
    public void f() {
    }
}
