package com.galsaza.action.tuneIn.bean;

/**
 * The texts of a TuneIn message dialog; without a cancel text it has one button.
 */
public class TuneInDlgMsgInfo {
    private final String title;
    private final String msg;
    private final String cancel;
    private final String option;

    public TuneInDlgMsgInfo(String title, String msg, String cancel, String option) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.option = option;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCancel() {
        return cancel;
    }

    public String getOption() {
        return option;
    }
}
