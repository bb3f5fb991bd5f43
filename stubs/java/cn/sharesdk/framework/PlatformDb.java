/*
 * Stand-in for cn.sharesdk.framework.PlatformDb (Mob ShareSDK, not served by any registry):
 * written for this project from the app's calls. Tests build one to stand for a signed-in user.
 */
package cn.sharesdk.framework;

/** The signed-in user's data on a platform. */
public class PlatformDb {

    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String userGender;

    public PlatformDb(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
