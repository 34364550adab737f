package com.garronex.mall.data;

import com.garronex.mall.ui.main.cabinet.model.CabinetModel;

/**
 * What the app keeps between starts under the "appConfig" key (App.saveAppConfig): the login state, the user,
 * the token the server gave at login, and the chosen cabinet.
 */
public class AppConfig {
    private boolean login;
    private User user;
    private String token;
    private CabinetModel cabinet;

    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public CabinetModel getCabinet() { return cabinet; }
    public void setCabinet(CabinetModel cabinet) { this.cabinet = cabinet; }
}
