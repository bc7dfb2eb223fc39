/*
 * Host part: gives the app the stand-in's config as a device holds it after it received this
 * server's config: config.xml and platformConfig.xml in the app's files dir, stored through the
 * app's own FileStore and CardEncryptor.encrypt. The shipped default blobs are left alone.
 */
package standin;

import android.content.Context;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.util.FileStore;

public class Provision {

	public static void provision(Context context, DealServer server) throws Exception {
		FileStore.writeFile("config.xml", CardEncryptor.encrypt(server.configXml()), context);
		FileStore.writeFile("platformConfig.xml", CardEncryptor.encrypt(server.platformConfigXml()), context);
	}
}
