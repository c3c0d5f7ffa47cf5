package app.ui.handlers;

public class NoOpAdListener extends a.f.b.c.a.c_2 {
    public NoOpAdListener(BaseAdActivity activity) {
    }

    @Override
    public void c(a.f.b.c.a.m error) {
    }

    @Override
    public void f() {
    }
}
