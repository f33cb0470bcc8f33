/*
 * Works out which key codes the running handset uses for its left, right and middle soft keys and
 * its delete key, and stores them in public static fields for the rest of the game. init must run
 * first: it fills PLATFORM_NAME through getPlatform, which reads the microedition.platform
 * property and then probes for vendor-only classes and key names. Every getter branches on that
 * name, and where a platform can use more than one code it asks the Canvas for key names and looks
 * for the word SOFT plus a digit or a side. Each getter catches Throwable and falls back to a
 * fixed code.
 */
package com.elmerio;

import javax.microedition.lcdui.Canvas;

public class KeyEvent {

	/**
	 * Filled by init; -6 and -7 are the fallbacks for the left and right soft keys when detection
	 * finds nothing.
	 */
	public static int KEY_SOFT_LEFT;
	public static int KEY_SOFT_RIGHT;
	public static int KEY_SOFT_CENTER;
	/**
	 * Filled by init from getDeleteKeyCode, which yields -8 on every path.
	 */
	public static int BACK_KEY;

	public static final String PLATFORM_MOTOROLA = "motorola";

	public static final String PLATFORM_NOKIA = "nokia";
	public static final String PLATFORM_SONY_ERICSSON = "SE";
	public static final String PLATFORM_SIEMENS = "siemens";
	public static final String PLATFORM_SAMSUNG = "samsung";
	public static final String PLATFORM_LG = "LG";
	public static final String PLATFORM_NOT_DEFINED = "NA";
	/**
	 * Platform-name fragments for handsets with a full keyboard; isNumericKeyPad returns false
	 * when microedition.platform contains any of them.
	 */
	private static final String[] _SQwertyDevices = { "SonyEricssonP1i" };
	public static final String PLATFORM_BLACKBERRY = "blackberry";

	/**
	 * Set by init from getPlatform; the getters call equals on it, so before init they throw
	 * NullPointerException and land in their catch-all fallbacks.
	 */
	public static String PLATFORM_NAME;

	/**
	 * Returned by getMiddleSoftkeyCode when no middle soft key is found, so the middle key then
	 * shares code 8 with DELETE_KEY_BLACKBERRY.
	 */
	private static final int DEFAULT_BACK_KEY_CODE = 8;

	private static final int SOFT_KEY_LEFT_SE = -6;
	private static final int SOFT_KEY_RIGHT_SE = -7;
	private static final int DELETE_KEY_SE = -8;
	private static final int INTERNET_KEY_SE = -5;

	private static final int SOFT_KEY_LEFT_SAMSUNG = -6;
	private static final int SOFT_KEY_RIGHT_SAMSUNG = -7;
	private static final int DELETE_KEY_SAMSUNG = -8;

	private static final int SOFT_KEY_LEFT_SIEMENS = -1;
	private static final int SOFT_KEY_RIGHT_SIEMENS = -4;

	private static final int SOFT_KEY_LEFT_NOKIA = -6;
	private static final int SOFT_KEY_RIGHT_NOKIA = -7;
	private static final int DELETE_KEY_NOKIA = -8;
	private static final int SOFT_KEY_MIDLE_NOKIA = -5;

	private static final int SOFT_KEY_LEFT_MOTOROLA = -21;
	private static final int SOFT_KEY_RIGHT_MOTOROLA = -22;
	private static final int SOFT_KEY_LEFT_MOTOROLA2 = -20;
	private static final int SOFT_KEY_LEFT_MOTOROLA1 = 21;
	private static final int SOFT_KEY_RIGHT_MOTOROLA1 = 22;

	private static final int SOFT_KEY_MIDLE_MOTOROLA = -23;
	private static final String SOFT_WORD = "SOFT";

	protected static final int DELETE_KEY_BLACKBERRY = 8;

	static int _keysPressed = 0;
	static int _keysCurrent = 0;
	static int _keyCode = 0;

	/**
	 * Set only in init, when the platform string contains sony or motorola in any case, and never
	 * cleared.
	 */
	private static boolean isRTLDevice = false;

	public static boolean isIsRTLDevice() {
		return isRTLDevice;
	}

	public static void init(Canvas canvas) {
		// A null property skips the flag check instead of throwing.
		String platform = System.getProperty("microedition.platform");
		if ((platform != null)
				&& ((platform.toLowerCase().indexOf("sony") != -1) || (platform
						.toLowerCase().indexOf("motorola") != -1))) {
			isRTLDevice = true;
		}
		// PLATFORM_NAME must be set before the four key lookups below, because each of them
		// branches on it.
		PLATFORM_NAME = KeyEvent.getPlatform(canvas);
		KEY_SOFT_LEFT = KeyEvent.getLeftSoftkeyCode(canvas);
		KEY_SOFT_RIGHT = KeyEvent.getRightSoftkeyCode(canvas);
		KEY_SOFT_CENTER = KeyEvent.getMiddleSoftkeyCode(canvas);
		BACK_KEY = KeyEvent.getDeleteKeyCode(canvas);
	}

	/**
	 * All branches, and the catch, end with -8; the key-name lookups on the way change nothing,
	 * but if one throws, for example on a null name, the catch still returns -8.
	 */
	protected static int getDeleteKeyCode(Canvas canvas) {

		String descr;
		try {
			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				return DELETE_KEY_SE;
			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				descr = canvas.getKeyName(DELETE_KEY_SE).toUpperCase();
				if (descr.indexOf("CLEAR") >= 0)
					return DELETE_KEY_NOKIA;
				else
					return DELETE_KEY_NOKIA;
			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
				descr = canvas.getKeyName(DELETE_KEY_SAMSUNG).toUpperCase();
				if (descr.indexOf("CLEAR") >= 0)
					return DELETE_KEY_SAMSUNG;
				else
					return DELETE_KEY_SAMSUNG;

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
				return DELETE_KEY_SE;

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				descr = canvas.getKeyName(DELETE_KEY_SE).toUpperCase();
				if (descr.indexOf("CLEAR") >= 0)
					return DELETE_KEY_SE;
				else if (descr.indexOf("C") >= 0)
					return DELETE_KEY_SE;
				else
					return DELETE_KEY_SE;

			}

			return DELETE_KEY_SE;

		} catch (Throwable iaEx) {
			return DELETE_KEY_SE;
		}

	}

	/**
	 * Motorola and Nokia accept their middle code only when the Canvas names it with SOFT; for
	 * example a name "SOFT3" for -23 under PLATFORM_MOTOROLA yields -23, while any other name
	 * yields 8. PLATFORM_SONY_ERICSSON gets -5, and other platforms or any exception get 8.
	 */
	protected static int getMiddleSoftkeyCode(Canvas canvas) {

		String descr;

		try {
			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				descr = canvas.getKeyName(SOFT_KEY_MIDLE_MOTOROLA)
						.toUpperCase();
				if (descr.indexOf(SOFT_WORD) < 0) {
					return DEFAULT_BACK_KEY_CODE;
				} else {
					return SOFT_KEY_MIDLE_MOTOROLA;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				descr = canvas.getKeyName(SOFT_KEY_MIDLE_NOKIA).toUpperCase();

				if (descr.indexOf(SOFT_WORD) < 0) {
					return DEFAULT_BACK_KEY_CODE;
				} else {
					return SOFT_KEY_MIDLE_NOKIA;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
				return DEFAULT_BACK_KEY_CODE;

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
				return DEFAULT_BACK_KEY_CODE;

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				return INTERNET_KEY_SE;
			}

			return DEFAULT_BACK_KEY_CODE;

		} catch (Throwable iaEx) {
			return DEFAULT_BACK_KEY_CODE;
		}

	}

	/**
	 * Starts from -7 and only replaces it when a platform rule or the key scan finds a match; a
	 * Motorola or Siemens handset whose key names match no rule, and PLATFORM_LG, fall through to
	 * -7.
	 */
	public static int getRightSoftkeyCode(Canvas canvas) {

		int keyCode = -7;

		try {

			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				String rightSoftMoto = "";
				String rightSoftMoto1 = "";
				String rightSoftMoto2 = "";

				// Each probe has its own try, so a code the handset rejects with
				// IllegalArgumentException leaves that name empty instead of aborting the others;
				// an empty name matches no rule below.
				try {
					rightSoftMoto1 = canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1)
							.toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}

				try {
					rightSoftMoto = canvas.getKeyName(SOFT_KEY_RIGHT_MOTOROLA)
							.toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}

				try {
					rightSoftMoto2 = canvas.getKeyName(
							SOFT_KEY_RIGHT_MOTOROLA1).toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}
				// Names with SOFT and 2 are tried on all three probed codes before names with SOFT
				// and RIGHT, so the numbered form wins when a handset reports both.
				if ((rightSoftMoto.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto.indexOf("2") >= 0)) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				} else if ((rightSoftMoto1.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto1.indexOf("2") >= 0)) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				} else if ((rightSoftMoto2.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto2.indexOf("2") >= 0)) {
					return SOFT_KEY_RIGHT_MOTOROLA1;
				} else if ((rightSoftMoto.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto.indexOf("RIGHT") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if ((rightSoftMoto1.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto1.indexOf("RIGHT") >= 0)) {
					return SOFT_KEY_RIGHT_MOTOROLA1;
				} else if ((rightSoftMoto2.indexOf(SOFT_WORD) >= 0)
						&& (rightSoftMoto2.indexOf("RIGHT") >= 0)) {
					return SOFT_KEY_RIGHT_MOTOROLA;
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				return SOFT_KEY_RIGHT_NOKIA;

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
				return SOFT_KEY_RIGHT_SAMSUNG;

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
				// Siemens names are read without a local catch; an invalid code throws to the
				// outer catch, which returns -7.
				String rightSoftSiemens = canvas.getKeyName(
						SOFT_KEY_RIGHT_SIEMENS).toUpperCase();
				if (rightSoftSiemens.indexOf(SOFT_WORD) >= 0) {
					if (rightSoftSiemens.indexOf("4") >= 0) {
						return SOFT_KEY_RIGHT_SIEMENS;
					} else if (rightSoftSiemens.indexOf("RIGHT") >= 0) {
						return SOFT_KEY_RIGHT_SIEMENS;
					}
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				return SOFT_KEY_RIGHT_SE;
			} else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {
				// Scan all key codes for one whose name marks it as the right soft key
				for (int i = -125; i <= 125; i++) {
					// Skipping 0 means the pass checks -125 to -1 and then 1 to 125.
					if (i == 0) {
						i++;
					}
					String keyName = "";
					try {
						keyName = canvas.getKeyName(i).toUpperCase();
					} catch (IllegalArgumentException ilae) {
					}
					// The first code counting up from -125 whose name has SOFT together with 2, 4
					// or RIGHT is taken; e.g. a name "SOFT2" on -7 is found before any positive
					// code. No match leaves -7.
					if (keyName.indexOf(SOFT_WORD) >= 0) {
						if (keyName.indexOf("2") >= 0) {
							keyCode = i;
							break;
						} else if (keyName.indexOf("4") >= 0) {
							keyCode = i;
							break;
						} else if (keyName.indexOf("RIGHT") >= 0) {
							keyCode = i;
							break;
						}
					}
				}
				return keyCode;
			}
			return keyCode;
		} catch (Throwable iaEx) {
			return -7;
		}

	}

	/**
	 * Mirrors getRightSoftkeyCode for the left key, with -6 as the default, 1 or LEFT as the
	 * markers, and Motorola probes on -21, 21 and -20.
	 */
	public static int getLeftSoftkeyCode(Canvas canvas) {

		int keyCode = -6;
		try {
			if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
				String softkeyLeftMoto = "";
				String softkeyLeftMoto1 = "";
				String softkeyLeftMoto2 = "";

				try {
					softkeyLeftMoto1 = canvas.getKeyName(
							SOFT_KEY_LEFT_MOTOROLA1).toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}
				try {
					softkeyLeftMoto = canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA)
							.toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}

				try {
					softkeyLeftMoto2 = canvas.getKeyName(
							SOFT_KEY_LEFT_MOTOROLA2).toUpperCase();
				} catch (IllegalArgumentException ilae) {
				}

				// As on the right side, a SOFT name with the digit 1 on any of the three codes
				// takes priority over one with LEFT.
				if ((softkeyLeftMoto.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto.indexOf("1") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if ((softkeyLeftMoto1.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto1.indexOf("1") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA1;
				} else if ((softkeyLeftMoto2.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto2.indexOf("1") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA2;
				} else if ((softkeyLeftMoto.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto.indexOf("LEFT") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA;
				} else if ((softkeyLeftMoto1.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto1.indexOf("LEFT") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA1;
				} else if ((softkeyLeftMoto2.indexOf(SOFT_WORD) >= 0)
						&& (softkeyLeftMoto2.indexOf("LEFT") >= 0)) {
					return SOFT_KEY_LEFT_MOTOROLA2;
				}
			} else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
				return SOFT_KEY_LEFT_NOKIA;
				// -6

			} else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
				return SOFT_KEY_LEFT_SAMSUNG;
				// -6

			} else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
				String leftKeySiemensName = canvas.getKeyName(
						SOFT_KEY_LEFT_SIEMENS).toUpperCase();
				if (leftKeySiemensName.indexOf(SOFT_WORD) >= 0) {
					if (leftKeySiemensName.indexOf("1") >= 0) {
						return SOFT_KEY_LEFT_SIEMENS;
					} else if (leftKeySiemensName.indexOf("LEFT") >= 0) {
						return SOFT_KEY_LEFT_SIEMENS;
					}
				}

			} else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
				return SOFT_KEY_LEFT_SE;
			} else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {
				// Scan all key codes for one whose name marks it as the left soft key
				for (int i = -125; i <= 125; i++) {
					if (i == 0) {
						i++;
					}
					String s = "";
					try {
						s = canvas.getKeyName(i).toUpperCase();
					} catch (IllegalArgumentException ilae) {
					}
					// Only the digit 1 or LEFT qualify here, so the scan stops at the first SOFT
					// name carrying either, from -125 upward.
					if (s.indexOf(SOFT_WORD) >= 0) {
						if (s.indexOf("1") >= 0) {
							keyCode = i;
							break;
						} else if (s.indexOf("LEFT") >= 0) {
							keyCode = i;
							break;
						}
					}
				}

			}
			if (keyCode != 0) {
				return keyCode;
			} else {
				return -6;
			}
		} catch (Throwable iaEx) {
			return -6;
		}
	}

	/**
	 * Tries the platform property first, then Class.forName probes for vendor-only classes, then
	 * Motorola soft-key names, then further class probes, and returns PLATFORM_NOT_DEFINED when
	 * none hit.
	 */
	public static String getPlatform(Canvas canvas) {
		try {
			String currentPlatform = System.getProperty("microedition.platform");
			// A null property throws NullPointerException here, which the empty catch swallows so
			// detection moves on to class probing; a property naming neither vendor also falls
			// through.
			if (currentPlatform.indexOf("Nokia") != -1) {
				return PLATFORM_NOKIA;
			} else if (currentPlatform.indexOf("SonyEricsson") != -1) {
				return PLATFORM_SONY_ERICSSON;
			}

		} catch (Throwable th) {
		}
		try {
			// Class.forName throws when the class is absent, so each nested catch is the next
			// probe; the first class that loads decides the platform.
			Class.forName("com.samsung.util.Vibration");
			return PLATFORM_SAMSUNG;
		} catch (Throwable th) {
			try {
				Class.forName("com.motorola.multimedia.Vibrator");
				return PLATFORM_MOTOROLA;
			} catch (Throwable th1) {
				try {
					Class.forName("com.motorola.graphics.j3d.Effect3D");
					return PLATFORM_MOTOROLA;
				} catch (Throwable th2) {
					try {
						Class.forName("com.motorola.multimedia.Lighting");
						return PLATFORM_MOTOROLA;
					} catch (Throwable th3) {
						try {
							Class.forName("com.motorola.multimedia.FunLight");
							return PLATFORM_MOTOROLA;
						} catch (Throwable th4) {
							try {
								// A name read without an exception decides alone: containing SOFT
								// returns PLATFORM_MOTOROLA, otherwise the other two codes are
								// skipped and control goes to the remaining class probes. Only an
								// exception on -21 moves on to 21, and one on 21 moves on to -20.
								if (canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA)
										.toUpperCase().indexOf(SOFT_WORD) > -1) {
									return PLATFORM_MOTOROLA;
								}
							} catch (Throwable th5) {
								try {
									if (canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase()
											.indexOf(SOFT_WORD) > -1) {
										return PLATFORM_MOTOROLA;
									}
								} catch (Throwable th6) {
									try {
										if (canvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA2)
												.toUpperCase().indexOf(SOFT_WORD) > -1) {
											return PLATFORM_MOTOROLA;
										}
									} catch (Throwable th7) {
									}
								}
							}
							// Reached after the Motorola name checks, whether they found no SOFT
							// name or threw.
							try {
								Class.forName("com.siemens.mp.io.File");
								return PLATFORM_SIEMENS;
							} catch (Throwable th8) {
								try {
									Class.forName("mmpp.media.MediaPlayer");
									return PLATFORM_LG;
								} catch (Throwable th9) {
									try {
										Class.forName("mmpp.phone.Phone");
										return PLATFORM_LG;
									} catch (Throwable th10) {
										try {
											Class.forName("mmpp.lang.MathFP");
											return PLATFORM_LG;
										} catch (Throwable th11) {
											try {
												Class.forName("mmpp.media.BackLight");
												return PLATFORM_LG;
											} catch (Throwable th12) {
												// Also reached with a null canvas when every class
												// probe fails, since the name checks then throw into
												// empty catches.
												return PLATFORM_NOT_DEFINED;
											}
										}
									}
								}

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Decides the keypad is numeric by ruling out signs of a full keyboard; any exception counts
	 * as numeric.
	 */
	protected static boolean isNumericKeyPad(Canvas canvas) {
		String _platform = null;
		try {
			// Calling getKeyName on 65 to 90 is only a test: the letter codes A to Z must all be
			// valid key codes, or IllegalArgumentException sends control to the catch and the
			// method returns true.
			for (int i = 65; i < 91; i++) {
				canvas.getKeyName(i);

			}
			// Letter keys A, D, W, Z mapped to directions mean a QWERTY keyboard
			if (canvas.getGameAction(65) == Canvas.LEFT
					&& canvas.getGameAction(68) == Canvas.RIGHT
					&& canvas.getGameAction(87) == Canvas.UP
					&& canvas.getGameAction(90) == Canvas.DOWN) {
				return false;
			}

			// A null platform property throws in the loop below and also ends in true.
			_platform = System.getProperty("microedition.platform");
			for (int devCnt = 0; devCnt < _SQwertyDevices.length; devCnt++) {
				if (_platform.indexOf(_SQwertyDevices[devCnt]) != -1)
					return false;
			}
			return true;
		} catch (Exception ex) {
			return true;
		}
	}

}
