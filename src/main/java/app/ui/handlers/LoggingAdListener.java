package app.ui.handlers;

public class LoggingAdListener extends a.f.b.c.a.c_2 {
    public LoggingAdListener(BaseAdActivity activity) {
    }

    @Override
    public void c(a.f.b.c.a.m error) {
        String tag = BaseAdActivity.TAG;
        error.toString();
    }
}
