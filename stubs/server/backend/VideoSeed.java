/*
 * Part of the backend stand-in (stubs/): gives the SZY video platform stand-in (VideoPlatform, in
 * stubs/app) the same accounts and cameras that the backend lists in ty 10, from the seed rows
 * "szyAccounts" (per kindergarten: the account and the group its cameras hang under) and
 * "szyCameras" (online or not, within the service term or not).
 */
package backend;

import com.google.gson.JsonObject;

import szy.ctrlserver.VideoPlatform;

public class VideoSeed {
	/** Replaces the platform's records with the store's. */
	public static void fillPlatform(Store store) {
		synchronized (store) {
			VideoPlatform.clear();
			for (JsonObject account : store.select("szyAccounts", a -> true)) {
				String user = account.get("username").getAsString();
				String group = account.get("groupidd").getAsString();
				VideoPlatform.addAccount(user, account.get("password").getAsString(), account.get("expired").getAsBoolean());
				VideoPlatform.addGroup(user, VideoPlatform.ROOT, group, account.get("groupname").getAsString());
				long yeyidd = account.get("yeyidd").getAsLong();
				for (JsonObject camera : store.select("szyCameras", c -> c.get("yeyidd").getAsLong() == yeyidd)) {
					VideoPlatform.addCamera(user, group, camera.get("nodeidd").getAsString(),
							camera.get("nodename").getAsString(), camera.get("online").getAsBoolean(),
							camera.get("inTerm").getAsBoolean());
				}
			}
		}
	}
}
