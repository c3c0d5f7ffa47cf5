package app.main.core.handlers;

import app.ui.handlers.BaseActivity;

/**
 * Base of ExamActivity: a plain AppCompat screen with the window action bar that holds the exam
 * menu, and no banner.
 */
public class BaseExamActivity extends BaseActivity {
}
