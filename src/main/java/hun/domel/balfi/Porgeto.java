/*
 * Tracks which entry of MainActivity's list sisi1 the current position mirker is near, and reacts
 * when one is reached. inicPurgatorium must run first, since it sets the list length and search
 * mode 1. Purgatorium, at most about once per second, either scans the list for an entry closer
 * than meglat or, once one is found, follows the nearest of the next few entries. A reached entry
 * goes to Csingizo, which plays the chosen sound through Csengeto once per new stop and sends the
 * position on an Elkuldo thread. The class reads and writes MainActivity fields directly.
 */
package hun.domel.balfi;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class Porgeto {

    String ss;
    MainActivity mmm;
    Context context;
    Double d1, d2;
    LatLng gomm ;
    String bip = "";
    int meglat = 40;       // ilyen távolságra jelölő jeleztetése
    int max2; // max távolság
    int tavolsag;      // lekérdezett távolság
    int porgoIndex = 0;
    int folyamat = 0; // 1: megálló keresése, 2: megálló közelében
    int maxPorgoIndex;
    int porgoIndexAtvitel;
    long idoVolt = 0;
    Double d3, d4, d5, d6, d7, d8;
    long idoMost;
    MediaPlayer mp1;
    MediaPlayer mp2;
    int kihagyo = 0;


    public Porgeto(Context context, MainActivity mmm){
        this.context = context;
        this.mmm = mmm;
        // mp1 is the near-stop signal played in Purgatorium; it is created once here and reused.
        mp1 = MediaPlayer.create(context, R.raw.sound1);
    }


    /**
     * Releases the previous mp2 before creating a new one, so players do not pile up. csippanas 1,
     * 2 or 3 picks the sound, and any other value plays nothing.
     */
    public void Csengeto() {
        // release mediaplayer sources
        if (mp2 != null) {
            mp2.release();
        }
        if (mmm.csippanas==1) {
            mp2 = MediaPlayer.create(context, R.raw.sound9);
            mp2.start();
        }
        if (mmm.csippanas==2) {
            mp2 = MediaPlayer.create(context, R.raw.sound10);
            mp2.start();
        }
        if (mmm.csippanas==3) {
            mp2 = MediaPlayer.create(context, R.raw.sound11);
            mp2.start();
        }
    }


    // inicializálás
    public void inicPurgatorium() {
        // Resets the scan to entry 0 with no skipping and mode 1, and sets megvoltIndex to -1 so
        // the next found stop counts as new. Without this call folyamat stays 0, and Purgatorium
        // only updates its timestamp.
        porgoIndex = 0;
        maxPorgoIndex = mmm.sisi1.length;
        kihagyo = 0;
        max2 = 1000;
        folyamat = 1;
        if (mmm.vanGps==1){
            mmm.logoIV.setImageResource(mmm.logoID1);
        }
        mmm.megvoltIndex =-1;

    }

    public void Purgatorium() {

        idoMost = System.currentTimeMillis();

        // legfeljebb kb. másodpercenként egyszer fut
        if ((idoMost - idoVolt) > 990) {
            idoVolt = idoMost;

            if (folyamat == 1) {
                // Steps through up to 999 entries per tick. After a checked entry, kihagyo skips
                // the next ones. For example, a distance of 3000 sets it to 99; it drops by one
                // per iteration, so 98 entries are skipped and the 99th after is checked. A
                // distance of 300 sets 12 and skips 11, and distances up to 250 skip none.
                for (int maxfor = 1; maxfor < 1000; maxfor++) {
                    if (kihagyo != 0) kihagyo--;
                    if (kihagyo == 0) {
                        // With an empty list, only the index wraps back to 0 and no entry is read.
                        if (maxPorgoIndex != 0) {
                            Log.i("TTAG", "Purgatorium:" + porgoIndex + " " + maxPorgoIndex);
                            ss = mmm.sisi1[porgoIndex];
                            // Fields 0 and 1 of the entry, as split by Export.getVesszo, are
                            // parsed as numbers for kordTav. A non-numeric field throws
                            // NumberFormatException.
                            d1 = Double.valueOf(Export.getVesszo(0, ss));
                            d2 = Double.valueOf(Export.getVesszo(1, ss));

                            tavolsag = mmm.kkk.kordTav(mmm.mirker, d1, d2);
                            // Below meglat the mode switches to 2, mp1 plays and logoID2 is shown.
                            // The break leaves porgoIndex on this entry, and the mode 2 block
                            // below runs in the same tick starting from it.
                            if (tavolsag < meglat) {
                                mp1.start();
                                folyamat = 2;
                                mmm.logoIV.setImageResource(mmm.logoID2);
                                break;

                            } else {
                                // távoli megállóknál néhány elemet kihagyunk
                                if (tavolsag > 2000) {
                                    kihagyo = 99;
                                } else if (tavolsag > 1000) {
                                    kihagyo = 49;
                                } else if (tavolsag > 500) {
                                    kihagyo = 24;
                                } else if (tavolsag > 250) {
                                    kihagyo = 12;
                                }
                            }//else
                        }//if
                    }//if
                    porgoIndex++;
                    if (porgoIndex >= maxPorgoIndex) {
                        // Wrapping also clears kihagyo, so each new pass checks entry 0.
                        porgoIndex = 0;
                        kihagyo = 0;
                    }
                }//for
            } // folyamat 1

            if (folyamat == 2) {

                max2 = 1000;
                // Looks at up to five entries from porgoIndex, where max2 = 1000 means none found
                // yet. While entries stay within meglat and keep getting closer, the nearest one's
                // field 2 and index are kept. The first in-range entry that is not closer ends the
                // loop.
                for (int maxfor2 = 1; maxfor2 < 6; maxfor2++) {
                    ss = mmm.sisi1[porgoIndex];

                    d1 = Double.valueOf(Export.getVesszo(0, ss));
                    d2 = Double.valueOf(Export.getVesszo(1, ss));


                    tavolsag = mmm.kkk.kordTav(mmm.mirker, d1, d2);
                    if (tavolsag < meglat) {
                        if ((tavolsag >= max2)) break;
                        max2 = tavolsag;
                        bip = Export.getVesszo(2, ss);
                        porgoIndexAtvitel = porgoIndex;
                    }
                    porgoIndex++;
                    if (porgoIndex >= maxPorgoIndex) {
                        porgoIndex = 0;
                    }
                }
                // A find moves porgoIndex back to the nearest entry and passes that entry to
                // Csingizo. CsusztatElovonal is called only when this index differs from
                // megvoltIndex and the camera is not moving.
                if ((max2 != 1000)) {
                    porgoIndex = porgoIndexAtvitel;
                    Csingizo(porgoIndex, bip);
                    if (porgoIndex != mmm.megvoltIndex) {
                        if (mmm.kameramozog == 0) mmm.fff.CsusztatElovonal(porgoIndex);

                    }

                }
                // With no entry within meglat the mode returns to 1, and the scan continues from
                // the index where this loop stopped.
                if (max2 == 1000) {  // if nincs közelben állomás.
                    folyamat = 1;
                    mmm.logoIV.setImageResource(mmm.logoID1);
                }

            } // folyamat 2


            if (folyamat == 1 || folyamat == 2) {
                mmm.kkk.Marker(mmm.mirker);
                // ittvagyok is updated only in mode 1 with a still camera, and the camera is
                // repositioned only when sebesseg is above 1.3.
                if (folyamat==1 && mmm.kameramozog==0) {
                    mmm.ittvagyok= mmm.mirker;
                    if (mmm.sebesseg>1.3) mmm.fff.KameraPozicio();
                }
            }
        }

    } // end purgatorium

    /**
     * An empty name, or one starting with '/', is ignored. Otherwise the stop triggers only when
     * its index differs from the one stored in sisi3voltmar, so staying near one stop rings and
     * sends once.
     */
    public void Csingizo(int sisi3voltmar, String kordnev) {
        if (kordnev.length() > 0) {
            if (kordnev.charAt(0) == '/') {
                return;
            }

            if ( sisi3voltmar != mmm.sisi3voltmar) {
                mmm.sisi3voltmar = sisi3voltmar;
                Csengeto();

                // The send runs on a new thread with globalBuszjarat and the current coordinates,
                // and is skipped when mirker is null.
                if (mmm.mirker!=null)
                    (new Thread(new Elkuldo("Balfi", mmm.globalBuszjarat, mmm.mirker.latitude, mmm.mirker.longitude))).start();

            }

        }
    } // end csingizo

}
