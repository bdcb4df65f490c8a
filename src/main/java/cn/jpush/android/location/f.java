/*
 * Message handler that drives the scan phases of its owner a and keeps the first cell result seen
 * during phase 2. Messages from a handler other than the owner's current l are ignored. Message 1
 * resets the kept result, and messages 1 and 2 re-read cell info every 600 ms while the phase
 * stays 2. Message 5 ends phase 2: it sets phase 3 and passes the kept cell result and the current
 * Wi-Fi results to the owner. Message 10, in phase 1, compares the cell ids against the owner's
 * saved list k and either reschedules itself, returns, or calls e() to start a scan.
 */
package cn.jpush.android.location;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.util.ac;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class f extends Handler {

    /** the owner of this handler*/
    d a;
    /** the best result score */
    private float b;
    /** the best result */
    private JSONArray c;

	private static final String[] z;

	// Decodes the string table; each character is XORed with a five-value key.
	static {
		// The static block uses the same slot scheme as the owner class, but with six slots. State
		// -1 stores into slot 0, states 0 to 3 store into slots 1 to 4, and state 4 stores into
		// slot 5 and publishes the array as z.
		String[] strings = new String[6];
		int slot = 0;
		String encoded = "";
		int state = -1;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int checkDone;
			if (length <= 1) {
				checkDone = 0;
			} else {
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
								key = 69;
								break;
							case 1:
								key = 81;
								break;
							case 2:
								key = 72;
								break;
							case 3:
								key = 102;
								break;
							default:
								key = 58;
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
					switch (state) {
						case 0:
							strings[slot] = value;
							slot = 2;
							encoded = "";
							state = 1;
							continue outer;
						case 1:
							strings[slot] = value;
							slot = 3;
							encoded = "";
							state = 2;
							continue outer;
						case 2:
							strings[slot] = value;
							slot = 4;
							encoded = "";
							state = 3;
							continue outer;
						case 3:
							strings[slot] = value;
							slot = 5;
							encoded = "";
							state = 4;
							continue outer;
						case 4:
							strings[slot] = value;
							z = strings;
							break outer;
						default:
							strings[slot] = value;
							slot = 1;
							encoded = "";
							state = 0;
							continue outer;
					}
				}
				checkDone = 0;
			}
		}
	}

    @Override
    public final void handleMessage(Message message) {
        if(a.l != this)
            return;
        int messageWhat = message.what;
        switch(messageWhat) {
            case 1: // '\001'
                c = null;
                // Float.MIN_VALUE is the smallest positive float, not a negative number. Any
                // non-null cell array read after this reset therefore wins the comparison below.
                b = Float.MIN_VALUE;
                break;

            case 2: // '\002'
                break;

            case 5: // '\005'
                // Acts only during phase 2. Removing pending messages 2 and 10 stops the 600 ms
                // polling before the phase is set to 3.
                if(a.p == 2) {
                    removeMessages(2);
                    removeMessages(10);
                    d.access$4900(a, 3);
                    if(a.h.f()) {
                        a.h.d();
                    }
                    JSONArray[] results = new JSONArray[2];
                    results[0] = c;
                    // The Wi-Fi results are taken only if s.a() reports Wi-Fi as on. Otherwise
                    // results[1] stays null, and the owner's A is left unchanged.
                    if(a.s.a()) {
                        results[1] = a.s.c();
                    }
                    if(c != null) {
                        new StringBuilder(z[5]).append(c.toString());
                        ac.c();
                        a.a(c);
                    }
                    if(results[1] != null) {
                        new StringBuilder(z[4]).append(results[1].toString());
                        ac.c();
                        a.b(results[1]);
                    }
                    d.access$8400(a, z[1]);
                }
                return;

            case 10: // '\n'
                // Skipped unless the owner is in phase 1 and m is false.
                if(a.p != 1 || a.m) {
                    return;
                }
                // When h.f() is false, only the single value h.a() is compared with g. If the two
                // are equal, the code falls through to a.e().
                if(!a.h.f()) {
                    boolean flag = a.g == a.h.a();
                    if(!flag) {
                        sendEmptyMessageDelayed(10, d.b_3);
                        return;
                    }
                } else {
                    // An empty or missing saved cell list means there is nothing to compare, so
                    // the method returns without scanning.
                    if(a.k == null || a.k.length == 0) {
                        return;
                    }
                    int ai[] = a.h.d();
                    if(ai.length != 0) {
                        // When the first id matches, the method compares the ids at even positions
                        // and then returns without calling e(). For example, k = [10,x,20,x,30,x]
                        // and ai = [10,y,20,y,40,y] give lists 10,20,30 and 10,20,40, so common =
                        // 2, removed = 1 and added = 1. Since 1 + 1 is not more than 2, no debug
                        // message is shown.
                        if(a.k[0] == ai[0]) {
                            List<Integer> list = new ArrayList<>(a.k.length / 2);
                            List<Integer> list1 = new ArrayList<>(ai.length / 2);
                            int length = a.k.length;
                            for(int k = 0; k < length; k += 2)
                                list.add(Integer.valueOf(a.k[k]));

                            for(int k = 0; k < ai.length; k += 2)
                                list1.add(Integer.valueOf(ai[k]));

                            int common = 0;
                            for(Integer integer : list) {
                                if(list1.contains(integer))
                                    common++;
                            }

                            int removed = list.size() - common;
                            int added = list1.size() - common;
                            if(removed + added > common) {
                                StringBuilder stringbuilder = (new StringBuilder(removed)).append(z[0]);
                                stringbuilder.append(added).append(z[2]);
                                StringBuilder stringbuilder2 = stringbuilder.append(common);
                                d.access$8400(a, stringbuilder2.toString());
                            }
                            return;
                        }
                        // The first id differs, so a debug message is shown and control falls
                        // through to a.e(), which starts a fresh scan.
                        d.access$8400(a, z[3]);
                    }
                }
                a.e();
                return;

            default:
                return;
        }
        // Messages 1 and 2 keep polling the cell info while the scan phase lasts.
        if(a.p == 2) {
            JSONArray jsonarray = a.h.c();
            a.h.g();
            // The score is a constant, so once a non-null array has been kept, b equals that
            // constant and the comparison fails. Later reads never replace the first one until
            // message 1 resets b.
            if(jsonarray != null && 1.0653532E09F > b) {
                c = jsonarray;
                b = 1.0653532E09F;
            }
            // Re-posting message 2 keeps the polling going. It stops when message 5 removes
            // pending 2s or the phase leaves 2.
            sendEmptyMessageDelayed(2, 600L);
        }
    }

}
