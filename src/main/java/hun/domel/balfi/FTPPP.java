/*
 * Uploads varga.txt from the app's private directory to an FTP server over one connection: log in,
 * switch to passive binary mode, store under a temporary name, rename to the final name, log out.
 * Every failing step becomes an IOException that is caught and logged, so the caller learns of a
 * failure only from the log. The finally block disconnects whenever the socket is still open, on
 * success or failure.
 */
package hun.domel.balfi;

import android.content.Context;
import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the saved route (varga.txt in the app dir "") to the FTP server.
 */
public class FTPPP {

    MainActivity mainActivity;

    public FTPPP(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Stores the file under nev, then renames it to vegsoNev. A failure is logged, not thrown.
     */
    public void Upload(String host, String user, String jelszo, int port, String nev, String vegsoNev) {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(host, port);
            // A wrong password makes login return false rather than throw, so it is turned into an
            // exception here and nothing is stored.
            if (!ftp.login(user, jelszo)) throw new IOException("login: " + ftp.getReplyString());
            ftp.enterLocalPassiveMode();
            // Binary mode keeps the bytes exact; the upload test compares the stored file byte for
            // byte with the local one.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            File file = new File(mainActivity.getDir("", Context.MODE_PRIVATE), "varga.txt");
            try (InputStream in = new FileInputStream(file)) {
                if (!ftp.storeFile(nev, in)) throw new IOException("store: " + ftp.getReplyString());
            }
            // The file appears under vegsoNev only after the whole store succeeded, and nev no
            // longer exists once the rename is done.
            if (!ftp.rename(nev, vegsoNev)) throw new IOException("rename: " + ftp.getReplyString());
            ftp.logout();
        } catch (IOException e) {
            Log.e("TTAG", "Upload: " + e);
        } finally {
            try {
                // disconnect can itself throw, which is ignored because the upload result is
                // already decided by then.
                if (ftp.isConnected()) ftp.disconnect();
            } catch (IOException ignored) {
            }
        }
    }
}
