package com.garbeza.magiccall.Utils;

// The older AsyncTasks' fixed addresses follow the app's base-URL setting when it is set, as the
// Retrofit clients do (BaseUrlProvider): "...api.php?endpoint=NAME" becomes the setting + NAME,
// ".../api/NAME" the setting's server + "api/NAME", any other page the setting's server + its path.
// Unset, the fixed address stays.
public class ApiUrl {

    private static final String ENDPOINT = "api.php?endpoint=";

    public static String of(String url) {
        String server = BaseUrlProviderKt.settingServer();
        if (server == null) {
            return url;
        }
        if (url.contains(ENDPOINT)) {
            return server + url.substring(url.indexOf(ENDPOINT));
        }
        if (url.contains("/api/")) {
            return server + url.substring(url.indexOf("/api/") + 1);
        }
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }
}
