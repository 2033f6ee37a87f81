/*
 * Holds a pair of Integer bounds together with the RangeSet that owns it; because the constructor
 * is private, only IntRange's own code can create one. toString joins the bounds with two fixed
 * strings, and equals compares only the bounds, ignoring the owner.
 */
package com.brabeza.spv;

class IntRange
{
	private Integer low, high;
	
	private IntRange(RangeSet set, Integer low, Integer high) {
		outer = set;
		this.low = low;
		this.high = high;
	}
	
	public String toString() {
		return strings[1] + low + strings[0] + high;
	}
	
	public boolean equals(Object o) {
		IntRange temp = (IntRange) o;
		return low.equals(temp.low) && high.equals(temp.high);
	}
	
	static Integer getLow(IntRange r) { return r.low; }
	static Integer getHigh(IntRange r) { return r.high; }
	
	final RangeSet outer;

	private final static String[] strings = {decodeString("".toCharArray()), decodeString("".toCharArray())};

	private static String decodeString(char[] chars) {
		int i = 0;
		while(i < chars.length) {
			int mask = i %5==0?96:(i%5==1?12:(i%5==2?30:(i%5==3?64:54)));
			chars[i] = (char)(chars[i] ^ mask);
			i++;
		}
		return new String(chars).intern();
	}
}
