// Stand-in for the Aliyun short-video SDK's HTTP set-up (not served): nothing to set up on this machine.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() { return INSTANCE; }

    public void initOkHttpFinal() {}
}
