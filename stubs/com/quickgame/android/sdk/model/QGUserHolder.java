// Stand-in for the QuickGame SDK's sign-in result: the state code of a sign-in, 1 when it succeeded.
package com.quickgame.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
