/*
 * Registers the current user with the SIP calling service, using the calling server saved in the
 * app preferences. registerUser takes the user's number with country code and no plus sign as the
 * SIP user id, and reads the server IP and port from the database. It then hands a profile to
 * CalloCallManager, makes sure the Linphone core exists, and starts that core for the same user
 * and server.
 */
package com.garbeza.magiccall.Helper;

import android.content.Context;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Model.CallOSipServer;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloUserCallProfile;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

public class CalloUserAccountConfiguration {

    private final Context context;
    private final String TAG = "CalloUserAccountConfiguration::";

    public CalloUserAccountConfiguration(Context ctx) {
        this.context = ctx;
    }

    public void registerUser() {
        String userId;

        // Guests and registered users get the same number as user id; the guest branch differs
        // only in its log line.
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "Register user as a GUEST");
            new CallOBaseUtils();
            userId = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
        } else {
            userId = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
        }


        DebugLogManager.getInstance().logsForDebugging(TAG, "Register user with user ID : " + userId);

        // Nothing is registered when no number is known or when the preferences lack a server IP
        // or port, and no error is reported in either case.
        if (userId != null) {
            CalloUserCallProfile userProfile = new CalloUserCallProfile();
            DatabaseCommands dbCommand = new DatabaseCommands(context);
            CalloAppPrefrences appPrefrences = dbCommand.getAppPreferences();
            CallOSipServer sipServer = new CallOSipServer();
            if (appPrefrences != null && appPrefrences.getCallingServerIp() != null && appPrefrences.getCallingServerPort() != null) {
                sipServer.setIpAddress(appPrefrences.getCallingServerIp());
                sipServer.setPort(appPrefrences.getCallingServerPort());

                userProfile.setUserId(userId);
                userProfile.setPassword("xyzxyz");
                userProfile.setSipServer(sipServer);
                CalloCallManager.getInstance().registerUser(userProfile);

                // Example: host h and port 5060 give the domain "h:5060" passed to startCore.
                String sipServerDomain = appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                // ensureCoreExists runs before startCore so that a core is there to start; it uses
                // the application context rather than the context given to the constructor.
                LinphoneApplication.Companion.ensureCoreExists(MyAppContext.getInstance(), false, null, false);
                LinphoneApplication.Companion.startCore("", userId, sipServerDomain, 2);
                DebugLogManager.getInstance().logsForDebugging(TAG, "registerUser() called");
            }
        }
    }

}
