/*
 * Handles responses for two flows chosen by mode. Mode 0 treats the response as a login result: it
 * resets the smart-lock flags in AppPreferences, then routes the JSON to
 * VelretorApi.handleLoginResponse when a PropertyView was given, or to handleLoginResponseMain
 * otherwise. Any other mode treats the response as a string and refreshes the bank settings when a
 * login session exists. When both the property view and the activity are present, it then switches
 * the phone-layout flipper and closes the drawer.
 */
package app.velretor.api;

import app.velretor.poi.PropertyView;
import app.prefs.AppPreferences;
import app.search.filter.BankSettings;
import com.velretor.velretor.MainActivity;
import network.ResourceFactory;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseDispatcher implements ResourceFactory {
    public final MainActivity activity;
    public final PropertyView state;
    public final int mode;

    public ResponseDispatcher(int mode, PropertyView propertyView, MainActivity mainActivity) {
        this.mode = mode;
        this.activity = mainActivity;
        this.state = propertyView;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.mode) {
            case 0:
                 {
                    MainActivity mainActivity = this.activity;
                    JSONObject response2 = (JSONObject) response;
                    response2.toString();
                    try {
                        AppPreferences smartLockManager = mainActivity.preferences;
                        // The account-pick flag is set true and then false, so it ends up false.
                        // After these three calls, neither account picking nor hints are ignored.
                        smartLockManager.setIgnoreSmartLockAccountPick(mainActivity, true);
                        smartLockManager.setIgnoreSmartLockAccountPick(mainActivity, false);
                        smartLockManager.setIgnoreSmartLockHints(mainActivity, false);
                        try {
                            // Smart lock stays enabled only when the stored remember-me value
                            // equals the string "true"; any other value disables it. If the read
                            // throws, for example because the value is null, neither branch runs
                            // and the ignore flag keeps its previous value.
                            if (smartLockManager.getRememberMe(mainActivity).equals("true")) {
                                smartLockManager.setIgnoreSmartLock(mainActivity, false);
                            } else {
                                smartLockManager.setIgnoreSmartLock(mainActivity, true);
                            }
                        } catch (Exception e) {
                        }
                        PropertyView propertyView = this.state;
                        if (propertyView != null) {
                            VelretorApi.handleLoginResponse(propertyView, response2);
                            return;
                        } else {
                            VelretorApi.handleLoginResponseMain(mainActivity, response2);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            default:
                 {
                    String str = (String) response;
                    MainActivity parent = this.activity;
                    if (parent != null) {
                        try {
                            // Any exception here, including a failed cast of bankSettings, is
                            // swallowed, so the flipper and drawer handling below still runs.
                            BankSettings bankSettings = (BankSettings) parent.tabsController.bankSettings;
                            if (bankSettings != null) {
                                MainActivity mainActivity2 = (MainActivity) bankSettings.activity;
                                AppPreferences smartLockManager2 = mainActivity2.preferences;
                                if (smartLockManager2.getLoginSession(mainActivity2) != null) {
                                    bankSettings.refresh();
                                }
                            }
                        } catch (Exception e2) {
                        }
                    }
                    MainActivity mainActivity3 = this.activity;
                    if (this.state != null && mainActivity3 != null) {
                        // On phone layouts a logged-in user sees child 5 and everyone else sees
                        // child 4. On other layouts the current child stays as it is.
                        if (MainActivity.isPhoneLayout) {
                            AppPreferences smartLockManager3 = mainActivity3.preferences;
                            if (smartLockManager3.getLoginSession(mainActivity3) != null) {
                                mainActivity3.viewFlipper.setDisplayedChild(5);
                            } else {
                                mainActivity3.viewFlipper.setDisplayedChild(4);
                            }
                        }
                        mainActivity3.drawerLayout.closeDrawer(8388613);
                        return;
                    }
                    return;
                }
        }
    }
}
