/*
 * Process-wide holder of the tab index MainActivity opens on resume; null means none was set.
 */
package com.group.nerva.turjman;

import android.app.Application;

public class MyAppApplication extends Application {

    private Integer activeTabInx ;

    public Integer getActiveTabInxValue() {
        return activeTabInx;
    }

    public void setActiveTabInxValue(Integer tabInx) {
        this.activeTabInx = tabInx;
    }

}
