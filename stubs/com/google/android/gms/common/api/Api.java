/* Stand-in for Google Play Games sign-in (a sign-in service that needs Google Play services on a
 * device): only the members this app calls. A client connects and disconnects at once. */
package com.google.android.gms.common.api;

public class Api {
}
