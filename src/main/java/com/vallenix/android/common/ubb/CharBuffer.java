/*
 * A growable char range [start, end) over an array that is either owned or shared with another
 * holder, as the scanner does with its input array; append writes at end and doubles the array
 * when full.
 */
package com.vallenix.android.common.ubb;

public class CharBuffer {
	char[] data;
	int start;
	int end;
	CharBuffer next = null;

	CharBuffer() {
	}

	CharBuffer(char[] data, int start, int end) {
		this.data = data;
		this.start = start;
		this.end = end;
	}

	CharBuffer(int capacity) {
		data = new char[capacity];
		start = 0;
		end = 0;
	}

	void append(char ch) {
		if (end == data.length) {
			ensureCapacity(data.length * 2);
		}
		data[end++] = ch;
	}
	
	void ensureCapacity(int capacity) {
		if (data.length < capacity) {
			char[] newBuffer = new char[capacity];
			// Growing also compacts the content to index 0, so start becomes 0 and end becomes the
			// length.
			System.arraycopy(data, start, newBuffer, 0, end - start);
			end = end - start;
			start = 0;
			data = newBuffer;
		}
	}
	
	void clear() {
		start = 0;
		end = 0;
	}
	
	public boolean equalsIgnoreCase(String str) {
		if (end - start != str.length()) {
			return false;
		}

		char rc;
		char lc;
		for (int len = str.length(), i = 0; i < len; ++i) {
			rc = str.charAt(i);
			lc = data[start + i];
			// Only the buffer side is lowercased, so str must be lowercase: buffer "B" matches
			// "b", but buffer "b" does not match "B".
			if (lc != rc && Character.toLowerCase(lc) != rc) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		return end - start <= 0 ? "" : new String(data, start, end - start);
	}
}
