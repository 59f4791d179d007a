/*
 * Builds static lookup tables for the standard Base64 alphabet. The encode table maps indexes 0 to
 * 63 to characters, and the decode table maps ASCII codes back to those indexes.
 */
package com.pay.zfb;

public final class Base64 {

	private static char PAD_CHAR = '=';
	
	private static byte[] DECODE_TABLE = new byte[128];
	private static char[] ENCODE_TABLE = new char[64];

	static {
		// Every ASCII code starts at -1, so characters outside the alphabet stay marked invalid.
		for(int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = (byte) -1;
		}

		// Letters and digits map by offset: for example, 'C' gives 2, 'c' gives 28 and '3' gives
		// 55.
		for(int i = (int) 'Z'; i >= (int) 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'A');
		}

		for(int i = (int) 'z'; i >= (int) 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
		}

		for(int i = (int) '9'; i >= (int) '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
		}

		DECODE_TABLE[(int) '+'] = 62;
		DECODE_TABLE[(int) '/'] = 63;
		
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
}
