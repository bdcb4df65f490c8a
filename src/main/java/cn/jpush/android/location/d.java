/*
 * Abstract collector that gathers cell tower lists, Wi-Fi scan results and a location string
 * through the helpers h, s and i, and hands timed scan phases to the handler l. f() starts one
 * collection round: it runs each check through the utility method b.c, caches the cell list in v,
 * the Wi-Fi results in A and a recent location string in z, and then may call the abstract d().
 * e() moves phase p from 1 to 2 and asks the handler to begin polling. It then either starts a
 * Wi-Fi scan or schedules message 5, which ends the phase. g() clears the round flag so f() can
 * run again. Callers read the results back through a(), b() and c().
 */
package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.ac;

import java.util.Date;

import org.json.JSONArray;

public abstract class d {

    protected boolean d;

    /**
     * Delay in milliseconds that the handler waits before sending itself message 10 again while
     * the cell value g is unchanged. 15000 is 15 seconds.
     */
    public static int b_3 = 15000;
    /**
     * When false, and Wi-Fi is off with e set, e() schedules message 5 after 8000 ms instead of
     * setting r.
     */
    public static boolean c = true;

    /** debug */
    static boolean f = false;
    /** wifi scan result json*/
    JSONArray A;
    public String a;
    /**
     * Compared against h.a() in handler message 10. While the two differ, the check is rescheduled
     * instead of calling e().
     */
    int g;
    /** cell ids*/
    int[] k;
    /** location handler*/
    f l;
    /** phase number*/
    int p;
    /**
     * While true, handler message 10 returns at once. access$8600 clears it.
     */
    boolean m;

    private JSONArray v;

    /**
     * Time in milliseconds at which e() found Wi-Fi off with e set.
     */
    long o;
    /**cell helper*/
    b h;
    /**wifi helper*/
    j s;
    /**location helper*/
    private g i;
    /**the flag of wifi open*/
    private boolean w;

    /**application context*/
    Context j;
    private boolean e = false;
    private boolean q = false;

    private int t;

    private final Date u = new Date();
    /**
     * Reset to false at the start of every f() round. The four-argument constructor sets it from
     * its third argument.
     */
    boolean x = false;
    private boolean y = false;


    /**
     * Set false when e() starts a Wi-Fi scan, and true when Wi-Fi is off and neither early exit
     * applies.
     */
    boolean r;
    private String z;

	/**
	 * Filled once by the static block below with five entries. Index 3 is the fallback value for
	 * a, and indexes 0, 1, 2 and 4 are the arguments passed to the utility check b.c.
	 */
	private static final String[] B;

	// Decodes the string table; each character is XORed with a five-value key.
	static {
		String[] strings = new String[5];
		String encoded = "";
		int state = -1;
		String[] table = strings;
		int slot = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int checkDone;
			if (length <= 1) {
				pos = 0;
				checkDone = 0;
			} else {
				pos = 0;
				checkDone = 1;
			}
			while (true) {
				if (checkDone == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						switch (keyIndex % 5) {
							case 0:
								key = 90;
								break;
							case 1:
								key = 55;
								break;
							case 2:
								key = 50;
								break;
							case 3:
								key = 37;
								break;
							default:
								key = 107;
								break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					checkDone = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// state picks the next slot. The first pass, at -1, stores into slot 0. States
					// 0 to 2 store into slots 1 to 3, and state 3 stores into slot 4 and then
					// publishes the shared array as B.
					switch (state) {
						case 0:
							strings[slot] = value;
							encoded = "";
							slot = 2;
							strings = table;
							state = 1;
							continue outer;
						case 1:
							strings[slot] = value;
							encoded = "";
							slot = 3;
							strings = table;
							state = 2;
							continue outer;
						case 2:
							strings[slot] = value;
							slot = 4;
							strings = table;
							encoded = "";
							state = 3;
							continue outer;
						case 3:
							strings[slot] = value;
							B = table;
							break outer;
						default:
							strings[slot] = value;
							encoded = "";
							slot = 1;
							strings = table;
							state = 0;
							continue outer;
					}
				}
				checkDone = 0;
			}
		}
	}

    /**
     * Builds the three helpers from the context that was passed in, but keeps only its application
     * context in j.
     */
    private d(Context activity) {
        this.j = activity.getApplicationContext();
        this.h = new b(activity);
        this.s = new j(activity);
        this.i = new g(activity);
    }

    /**
     * A null or empty str falls back to B[3], so a is never null or empty after construction.
     */
    private d(Context context, String str) {
        this(context);
        if(str == null||"".equals(str))
        {
            this.a = B[3];
        }
        else
        {
            this.a = str;
        }
    }

    private d(Context context, String str, boolean b) {
    	this(context, str);
        this.x = b;
    }

    /**
     * The only public entry point. Through the constructor chain it sets j and the helpers, then
     * a, then x, and finally e.
     */
    public d(Context context, String str, boolean b, boolean b2) {
    	this(context, str, b);
        this.e = b2;
    }

    /**
     * Static bridge used by the handler. It ignores the phase argument and always sets p to 3.
     */
    static int access$4900(d provider, int phase) {
        provider.p = 3;
        return 3;
    }

    /**
     * Shows the text as a short Toast, since duration 0 is LENGTH_SHORT. It does this only while
     * the debug flag f is true and does nothing otherwise.
     */
    static void access$8400(d provider, Object text) {
        if (f) {
            text.toString();
            ac.b();
            String message = String.valueOf(text);
            Toast.makeText(provider.j, message, 0).show();
        }
    }

    /**
     * True only when all four checks, B[0], B[2], B[4] and B[1], pass for this context. && stops
     * at the first check that fails.
     */
    private static boolean a(Context context) {
        return cn.jpush.android.util.b.c(context, B[0]) && cn.jpush.android.util.b.c(context, B[2]) && cn.jpush.android.util.b.c(context, B[4]) && cn.jpush.android.util.b.c(context, B[1]);
    }

    static boolean access$8500(d provider, Context context) {
        return a(context);
    }

    /**
     * The value argument is ignored. m is always cleared and the result is always false.
     */
    static boolean access$8600(d provider, boolean value) {
        provider.m = false;
        return false;
    }

    /**
     * Never returns null. It returns an empty string when the location helper has nothing.
     */
    public final String a() {
        String location = i.d();
        return location == null ? "" : location;
    }

    public final void a(JSONArray cache) {
        this.v = cache;
    }

    public abstract void d();

    /**
     * Acts only in phase 1. It moves to phase 2 and sends message 1, so the handler resets its
     * best cell result and starts polling every 600 ms.
     */
    public final void e() {
        if(p == 1) {
            CellLocation.requestLocationUpdate();
            p = 2;
            l.sendEmptyMessage(1);
            if(s.b().isWifiEnabled()) {
                s.b().startScan();
                r = false;
            } else
            {
                // With e false, message 5 goes out at once. This ends phase 2 without waiting for
                // any Wi-Fi data.
                if(!e)
                {
                    l.sendEmptyMessageDelayed(5, 0L);
                    return;
                }
                long current = System.currentTimeMillis();
                o = current;
                if(!c)
                {
                    l.sendEmptyMessageDelayed(5, 8000L);
                    return;
                }
                r = true;
            }
        }
    }

    /**
     * y blocks repeated runs. Later calls do nothing until g() clears y.
     */
    public final void f() {
        if(!y) {
            y = true;
            e = false;
            x = false;
            if(cn.jpush.android.util.b.c(j, B[0])) {
                v = h.c();
            } else {
                ac.d();
                v = null;
            }
            if(!cn.jpush.android.util.b.c(j, B[2])) {
                ac.d();
                A = null;
            } else {
                // Wi-Fi results are read only when either a(j) or b.w(j) passes and s.a() reports
                // Wi-Fi as on. In every other branch A is cleared.
                if(!a(j) && !cn.jpush.android.util.b.w(j)) {
                    A = null;
                }
                else {
                    w = s.a();
                    if(!w) {
                        A = null;
                    }
                    else {
                        A = s.c();
                    }
                }
            }
            if(!cn.jpush.android.util.b.c(j, B[1])) {
                ac.d();
                z = "";
            } else {
                if (i.a()) {
                    i.b();
                    // A stored location is reused only when it is non-null and i.e() is less than
                    // 30000 ms old. Otherwise z keeps its previous value.
                    if ("" != i.d() && i.d() != null && System.currentTimeMillis() - i.e() < 30000L) {
                        t = 0;
                        z = i.d();
                    }
                } else {
                    z = "";
                }
            }
            if(!q && !x) {
                d();
            }
        }
    }

    /**
     * Clears y so the next f() call starts a new round. It stops the location helper through i.c()
     * only when the B[1] check passes and i.a() is true.
     */
    public final void g() {
        y = false;
        if(cn.jpush.android.util.b.c(j, B[1])) {
            if(i.a()) {
                i.c();
            }
        }
    }

    /**
     * Returns null when the B[0] check fails. Otherwise it returns live data from h.b() when h.e()
     * is true, or the cached array v from f() or a(JSONArray).
     */
    public final JSONArray b() {
        JSONArray jsonarray = null;
        if(!cn.jpush.android.util.b.c(j, B[0]))
            return null;
        if(h.e()) {
            jsonarray = h.b();
        } else {
            jsonarray = v;
        }
        return jsonarray;
    }

    public final void b(JSONArray jsonarray) {
        A = jsonarray;
    }

    /**
     * Returns A as it stands, which may be null.
     */
    public final JSONArray c() {
        return A != null ? A : null;
    }

    final BroadcastReceiver n = new e(this, (byte) 0);

}
