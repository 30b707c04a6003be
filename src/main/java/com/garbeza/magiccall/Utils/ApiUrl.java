package com.garbeza.magiccall.Utils;

// The older AsyncTasks' fixed addresses follow the app's base-URL setting when it is set, as the
// Retrofit clients do (BaseUrlProvider): "...api.php?endpoint=NAME" becomes the setting + NAME,
// ".../api/NAME" the setting's server + "api/NAME". Unset, the fixed address stays.
public class ApiUrl {

    private static final String ENDPOINT = "api.php?endpoint=";

    public static String of(String url) {
        String apiBaseUrl = SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getApiBaseUrl();
        if (apiBaseUrl.equals(BaseUrlProviderKt.DEFAULT_API_BASE_URL)) {
            return url;
        }
        if (url.contains(ENDPOINT)) {
            return apiBaseUrl + url.substring(url.indexOf(ENDPOINT) + ENDPOINT.length());
        }
        return apiBaseUrl.substring(0, apiBaseUrl.indexOf(ENDPOINT)) + url.substring(url.indexOf("/api/") + 1);
    }
}
