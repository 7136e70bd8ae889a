/*
 * Converts bytes to and from standard Base64 text with '=' padding, using a 64-entry encode table
 * and a 128-entry reverse table built once in static blocks. encode packs each 3 input bytes into
 * 4 characters and pads a final 1 or 2 leftover bytes; decode removes spaces, tabs and line
 * breaks, unpacks each 4 characters into 3 bytes and checks the padding of the last group. Both
 * return null for null input, and decode also returns null for malformed text.
 */
package com.galtelix.carwash.crypto;

public final class Base64Codec {
	private static char padChar = '=';
	/**
	 * 解码表
	 */
	private static byte[] decodeTable;
	static {
		// Every slot starts at -1 so isBase64Char can reject characters outside the alphabet; the
		// loops then store each alphabet character's index, making this table the inverse of
		// encodeTable.
		decodeTable = new byte[128];
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;
		for (int i = 0x5A; i >= 0x41; i--)
			decodeTable[i] = (byte) (i - 0x41);
		for (int i = 0x7A; i >= 0x61; i--)
			decodeTable[i] = (byte) (i - 0x61 + 26);
		for (int i = 0x39; i >= 0x30; i--)
			decodeTable[i] = (byte) (i - 0x30 + 52);
		decodeTable[0x2B] = 62;
		decodeTable[0x2F] = 63;
	}

	/**
	 * 编码表。
	 */
	private static char[] encodeTable;
	static {
		encodeTable = new char[64];
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);
		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);
		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	/**
	 * 判断字符是否为空白字符（0x20,0xd,0xa,0x9）
	 * @param c 要验证的字符
	 * @return 验证结果。
	 */
	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
	/**
	 * 判断字符是否为填补字符（'='）
	 * @param c 要验证的字符
	 * @return 验证结果。
	 */
	private static boolean isPad(char c) {
		return c == padChar;
	}
	/**
	 * 判断字符是否为Base64标准字符。（a-zA-Z0-9+/）
	 * @param c 要验证的字符
	 * @return 验证结果。
	 */
	private static boolean isBase64Char(char c) {
		// The c < 128 test keeps non-ASCII characters from indexing past the table.
		return ((c < 128) && (decodeTable[c] != -1));
	}

	public static String encode(byte[] data){
		char[] out;
		if (data == null)
            return null;
		int len = data.length*8;
		if (len == 0)
            return "";
		// The leftover bits decide the padding: 4 bytes make 32 bits, so one full group with 8
		// bits left over, giving 8 characters that end in two '='.
		int bitremainder = len % 24;
		int c = len / 24;
		out = new char[((bitremainder != 0) ? (c + 1) : c) * 4];
		int i = 0, index = 0;
		int d1,d2,d3;
		for(int j = 0;j < c;j++){
			d1 = data[i++];
			d2 = data[i++];
			d3 = data[i++];
			byte b1 = (byte)(d2&0xf);
			byte b2 = (byte)(d1&3);
			// d1 is a sign-extended byte, so for negative bytes the shift fills the top bits with
			// ones and the XOR clears them: byte 0xFF gives -1, still -1 after the shift, and the
			// XOR with 0xc0 and byte cast yield 63 rather than a negative index.
			byte b3 = (d1 & ~0x7f)==0 ? (byte)(d1 >> 2) : (byte)((d1>>2) ^ 0xc0);
			byte b4 = (d2 & ~0x7f)==0 ? (byte)(d2>>4) : (byte)((d2>>4) ^ 0xf0);
			byte b5 = (d3 & ~0x7f)==0 ? (byte)(d3>>6) : (byte)((d3>>6) ^ 0xfc);
			
			out[index++] = encodeTable[b3];
			// Each character takes 6 bits: the low 2 bits of the first byte join the high 4 bits
			// of the second, then the low 4 bits of the second join the high 2 bits of the third.
			out[index++] = encodeTable[b2 << 4 | b4];
			out[index++] = encodeTable[b1 << 2 | b5];
			out[index++] = encodeTable[d3&0x3f];
		}
		if(bitremainder == 8){
			d1 = data[i++];
			byte b1 = (byte)(d1&3);
			byte b2 = (d1&~0x7f)==0 ? (byte)(d1>>2):(byte)((d1>>2) ^ 0xc0); 
			out[index++] = encodeTable[b2];
			// With one byte left over, its low 2 bits shifted left by 4 form the second character,
			// and two '=' follow.
			out[index++] = encodeTable[b1<<4]; 
			out[index++] = padChar;
			out[index++] = padChar;			
		}else if(bitremainder == 16){	
			d1 = data[i++];
			d2 = data[i++];
			byte b1 = (byte)(d2&0xf);
			byte b2 = (byte)(d1&3);
			byte b3 = (d1&~0x7f)==0 ? (byte)(d1>>2):(byte)((d1>>2) ^ 0xc0);
			byte b4 = (d2&~0x7f)==0 ? (byte)(d2>>4):(byte)((d2>>4) ^ 0xf0);
			out[index++] = encodeTable[b3];
			out[index++] = encodeTable[b2 << 4 | b4];
			out[index++] = encodeTable[b1 << 2];
			out[index++] = padChar;
		}
		return new String(out);
	}
	public static byte[] decode(String data){
		byte[] out = null;
        if (data == null)
            return null;
		char[] chars = data.toCharArray();
		// Whitespace is squeezed out in place, so only the first len characters of chars are valid
		// afterwards.
		int len = removeWhitespace(chars);
		
		// Padding is required: text whose length is not a multiple of 4 is rejected.
		if(len % 4 != 0){
			return null;
		}
		int c = len / 4;
		if(c == 0)
			return new byte[0];
		byte[] temp = new byte[c*3];
		
		int i = 0, index = 0;
		// Every group but the last must be four alphabet characters; a '=' here fails isBase64Char
		// and the whole decode returns null.
		for(int k = 0;k < c-1;k++){
			char c1 = chars[i++];
            if (!isBase64Char(c1)) 
                return null;
            char c2 = chars[i++];
            if (!isBase64Char(c2)) 
                return null;
            char c3 = chars[i++];
            if (!isBase64Char(c3)) 
                return null;
            char c4 = chars[i++];
            if (!isBase64Char(c4)) 
                return null;
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
			
			temp[index++] = (byte)(b1<<2 | b2>>4);
			// Because & binds tighter than |, this joins the low 4 bits of b2 with the top 4 bits
			// of b3.
			temp[index++] = (byte)((b2 & 0xf)<<4 | b3>>2 & 0xf);
			temp[index++] = (byte)(b3<<6 | b4);
		}
		
		char c1 = chars[i++];
		if(!isBase64Char(c1))return null;
		char c2 = chars[i++];
		if(!isBase64Char(c2))return null;
		byte b1 = decodeTable[c1];
		byte b2 = decodeTable[c2];
				
		char c3,c4;
        byte b3, b4;
		c3 = chars[i++];
		c4 = chars[i++];
		// The last group sets the output length: four data characters keep all c*3 bytes of temp,
		// '==' adds one byte and a data character followed by '=' adds two.
		if((isBase64Char(c3)&&isBase64Char(c4))){
			b3 = decodeTable[c3];
			b4 = decodeTable[c4];

            temp[index++] = (byte)(b1<<2 | b2>>4);
            temp[index++] = (byte)((b2 & 0xf)<<4 | b3>>2 & 0xf);
            temp[index++] = (byte)(b3<<6 | b4);

            return temp;
        }
		if(isPad(c3)&&isPad(c4)){
			// Bits that padding would discard must be zero: "QQ==" passes because 'Q' is 16, whose
			// low 4 bits are 0, and it yields the byte 65.
			if ((b2 & 0xf) != 0) 
                return null;
			// After the loop index is (c-1)*3, so the bytes written next land just after the
			// copied ones.
			out = new byte[(c-1)*3+1];
			System.arraycopy(temp, 0, out, 0, (c-1)*3);
			out[index++] = (byte)(b1<<2 | b2>>4);
			return out;
        }
		if(isBase64Char(c3)&&isPad(c4)){
            b3 = decodeTable[c3];
            if ((b3 & 0x3) != 0) 
                return null;
            out = new byte[(c-1)*3+2];
			System.arraycopy(temp, 0, out, 0, (c-1)*3);
			out[index++] = (byte)(b1<<2 | b2>>4);
			out[index++] = (byte)((b2 & 0xf)<<4 | b3>>2 & 0xf);
			return out;
		}
		// Any other final group, such as '=' followed by a data character, is invalid.
		return null;
	}
	/**
	 * 移除数组中的空白字符
	 * @param data 目标字符数组
	 * @return 移除空白字符后的有效数组长度
	 */
	private static int removeWhitespace(char[] data) {
	    // Moves non-whitespace characters to the front and returns their count; the characters
	    // after that count are left over from before.
	    if (data == null) 
            return 0;
	    int newSize = 0;
	    int len = data.length;
	    for (int i = 0; i < len; i++) {
	      if (!isWhitespace(data[i])) 
                data[newSize++] = data[i];
	    }
	    return newSize;
	}

}
