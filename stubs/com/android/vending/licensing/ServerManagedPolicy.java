// Stand-in for the Google Play licensing library's ServerManagedPolicy (com.android.vending.licensing):
// the stand-in server's answer is never cached, so this policy keeps nothing.
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
