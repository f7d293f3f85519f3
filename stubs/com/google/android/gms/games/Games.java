/* Stand-in for Google Play Games sign-in (a sign-in service that needs Google Play services on a
 * device): only the members this app calls. A client connects and disconnects at once. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class Games {

    public static final Api API = new Api();

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
}
