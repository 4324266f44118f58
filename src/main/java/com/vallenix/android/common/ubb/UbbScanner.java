/*
 * Turns UBB markup from a Reader into handler calls for text runs, start tags with an optional
 * "=value", and end tags. The whole input is first loaded into one char array; scanning then
 * alternates between a text state and a tag state, and the name and value buffers are views into
 * that array. Whitespace runs collapse into one held-back space that is emitted only before
 * following content. '&' sequences are decoded to characters, and malformed tags or entities pass
 * through as literal text.
 */
package com.vallenix.android.common.ubb;

import com.vallenix.android.common.util.IntUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

import unnamed.HtmlEntities;

public class UbbScanner {
	private static final int STATE_TEXT = 0;
	private static final int STATE_TAG = 1;

	/**
	 * The single character sent for a collapsed whitespace run.
	 */
	private static final char[] SPACE = { ' ' };

	/**
	 * Initial array size of 65536 chars; load doubles it as needed.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 1 << 16;

	/**
	 * Whether collapsed whitespace is kept; when false, whitespace runs produce no space at all.
	 */
	private boolean inTextBlock;
	/**
	 * True when a whitespace run has been seen but its single space not yet emitted.
	 */
	private boolean spaceReserved;

	private char[] buffer;

	private int state;
	private int offset;
	private int size;

	/**
	 * The name and value buffers alias buffer, so they must be rebuilt whenever load replaces the
	 * array.
	 */
	private CharBuffer nameBuffer;
	private CharBuffer valueBuffer;
	private CharBuffer escapeBuffer;

	private IUbbHandler handler;

	public UbbScanner() {
		offset = 0;
		size = 0;

		buffer = new char[DEFAULT_BUFFER_SIZE];

		nameBuffer = new CharBuffer(buffer, 0, 0);
		valueBuffer = new CharBuffer(buffer, 0, 0);
		escapeBuffer = new CharBuffer(64);
	}

	public void setHandler(IUbbHandler handler) {
		this.handler = handler;
	}

	private void load(Reader reader) throws IOException {
		while (true) {
			// One slot is left free, so size stays below buffer.length and buffer[size] is always
			// addressable; the numeric-entity code peeks there.
			int capacity = buffer.length - size - 1;
			int count = reader.read(buffer, size, capacity);
			if (count < 0) {
				break;
			}
			size += count;

			// A read that fills all requested space doubles the array: with 65536 slots, reading
			// 65535 chars gives size 65535 and a new array of 131072.
			if (count == capacity) {
				char[] nb = new char[buffer.length << 1];
				System.arraycopy(buffer, 0, nb, 0, size);
				buffer = nb;
			}
		}
		nameBuffer = new CharBuffer(buffer, 0, 0);
		valueBuffer = new CharBuffer(buffer, 0, 0);
	}

	public void clear() {
		buffer = new char[DEFAULT_BUFFER_SIZE];
		offset = 0;
		size = 0;
		state = STATE_TEXT;
		inTextBlock = true;
		spaceReserved = false;
	}

	public void scan(Reader reader) throws IOException {
		// Order matters: clear resets state, load fills and re-aliases the buffers, and only then
		// do handler callbacks start.
		clear();
		load(reader);
		handler.startDocument();
		try {
			scan();
		} finally {
			handler.endDocument();
		}
	}

	private void scan() throws IOException {
		while (true) {
			if (state == STATE_TEXT) {
				if (offset >= size) {
					break;
				} else {
					char c = buffer[offset];
					if (c == '[') {
						// The '[' is consumed here; the tag scanners reach back to prev - 1 when
						// they must emit it as text.
						offset++;
						state = STATE_TAG;
					} else if (c == '&') {
						scanEscapedText();
					} else {
						scanText();
					}
				}
			} else if (state == STATE_TAG) {
				if (offset >= size) {
					// Input that ends right after '[' throws, which sends UBBHelper to its
					// plain-text fallback.
					throw new EOFException();
				}

				char c = buffer[offset];
				if (c == '/') {
					offset++;
					scanEndElement();
				} else {
					scanStartElement();
				}

				// Every tag attempt returns to text state, including attempts that were emitted as
				// literal text.
				state = STATE_TEXT;
			}
		}
	}

	/**
	 * Emits text up to the next '[' or '&', splitting at whitespace runs: "a  b" emits "a", then "
	 * " and "b". Trailing whitespace stays reserved and is emitted only before later content.
	 */
	private void scanText() {
		int prev = offset;
		while (offset < size) {
			char c = buffer[offset++];
			if (c == '[' || c == '&') {
				offset--;
				break;
			}
			if (isWhitespace(c)) {
				// offset - 1 is the whitespace char; the segment before it is emitted only if it
				// is non-empty.
				if (offset - 1 > prev) {
					if (spaceReserved) {
						handler.text(SPACE, 0, 1);
						spaceReserved = false;
					}
					handler.text(buffer, prev, offset - 1 - prev);
				}

				if (inTextBlock) {
					spaceReserved = true;
				}

				while (offset < size) {
					c = buffer[offset];
					if (!isWhitespace(c)) {
						break;
					}
					++offset;
				}
				prev = offset;
			}
		}
		if (offset > prev) {
			if (spaceReserved) {
				handler.text(SPACE, 0, 1);
				spaceReserved = false;
			}
			handler.text(buffer, prev, offset - prev);
		}
	}

	/**
	 * Decodes consecutive entities like "&lt&gt;" into escapeBuffer; an undecodable one emits the
	 * '&' literally.
	 */
	private void scanEscapedText() {
		++offset;
		// Decoded characters are collected from the start of escapeBuffer on each call.
		escapeBuffer.end = escapeBuffer.start;
		int bufPos = escapeBuffer.end;
		while (true) {
			int c = scanEscapedChar();
			if (c < 0) {
				if (spaceReserved) {
					handler.text(SPACE, 0, 1);
					spaceReserved = false;
				}
				if (escapeBuffer.end - bufPos > 0) {
					handler.text(escapeBuffer.data, bufPos, escapeBuffer.end - bufPos);
				}
				// scanEscapedChar has reset offset to just past the '&', so offset - 1 is that
				// '&'. For "&lt&zz", "<" is emitted, then "&", and "zz" is scanned later as text.
				handler.text(buffer, offset - 1, 1);
				return;
			}

			// Code points above U+FFFF are stored as a surrogate pair.
			if (Character.isSupplementaryCodePoint(c)) {
				escapeBuffer.append(Character.highSurrogate(c));
				escapeBuffer.append(Character.lowSurrogate(c));
			} else {
				escapeBuffer.append((char) c);
			}

			// The chain continues only while another '&' follows directly.
			if (offset < size && buffer[offset] == '&') {
				++offset;
			} else {
				break;
			}
		}

		if (escapeBuffer.end - bufPos > 0) {
			if (spaceReserved) {
				handler.text(SPACE, 0, 1);
				spaceReserved = false;
			}
			handler.text(escapeBuffer.data, bufPos, escapeBuffer.end - bufPos);
		}
	}

	/**
	 * Returns the decoded code point with offset past the reference, or -1 with offset restored to
	 * just after the '&'. The name runs over letters, digits and '#' until ';', any other char, or
	 * the end of input.
	 */
	private int scanEscapedChar() {
		int tmp;
		int len;
		int prev = offset;
		while (offset != size) {
			char c = buffer[offset++];
			int count;
			if (c == ';') {
				// A ';' right after the '&' is not a reference.
				if (offset - prev < 2) {
					offset = prev;
					return -1;
				}
				count = offset - prev - 1;
			} else if (isLetterOrDigit(c) || c == '#') {
				if (offset != size) {
					continue;
				}
				// The name runs to the end of the input.
				count = offset - prev;
			} else {
				count = offset - prev - 1;
				// The stopping char is left unconsumed for the text that follows.
				--offset;
			}

			if (buffer[prev] == '#') {
				try {
					int c2;
					if (buffer[prev + 1] == 'x') {
						count = 0;
						for (int i = prev + 2; i < size; ++i) {
							if ((buffer[i] >= '0' && buffer[i] <= '9') || (buffer[i] >= 'A' && buffer[i] <= 'F')
									|| (buffer[i] >= 'a' && buffer[i] <= 'f')) {
								++count;
							} else {
								break;
							}
						}
						// Hex digits are counted independently of the scan above, so "&#x41g"
						// stops at 'g'.
						offset = prev + 2 + count;
						// Peeks one past the hex digits, which stays in bounds because of the free
						// slot load keeps; a trailing ';' is optional and consumed if present.
						// "&#x41;" parses 41 hex, giving 65.
						if (buffer[offset] == ';') {
							++offset;
						}
						c2 = IntUtils.parseHexInt(buffer, prev + 2, count);
					} else {
						count = 0;
						for (int i = prev + 1; i < size; ++i) {
							if (buffer[i] >= '0' && buffer[i] <= '9') {
								++count;
							} else {
								break;
							}
						}
						// Same for decimal: in "&#65;" count is 2, offset lands on the ';', which
						// is consumed, and the result is 65.
						offset = prev + 1 + count;
						if (buffer[offset] == ';') {
							++offset;
						}
						c2 = IntUtils.parseInt(buffer, prev + 1, count);
					}
					// Numeric references in 128-159 are remapped to their Windows-1252 meaning.
					return fixWindowsCharacter(c2);
				} catch (Exception e) {
					// A parse failure makes the whole reference literal text.
					offset = prev;
					return -1;
				}
			} else {
				int c2 = HtmlEntities.charForName((new String(buffer, prev, count)));
				if (c2 == -1) {
					// Falls back to prefixes of at most 8 chars, longest first, among names valid
					// without ';'; for "&ampx" the names "ampx", "amp", "am", "a" are tried in
					// turn, and a hit leaves offset right after it.
					len = count < 8 ? count : 8;
					for (; len > 0; --len) {
						tmp = HtmlEntities.charForNameNoSemicolon((new String(buffer, prev, len)));
						if (tmp != -1) {
							offset = prev + len;
							return tmp;
						}
					}
					offset = prev;
					return -1;
				} else if (offset >= 1 && buffer[offset - 1] != ';') {
					tmp = HtmlEntities.charForNameNoSemicolon((new String(buffer, prev, count)));
					if (tmp == -1) {
						offset = prev;
						return -1;
					}
				}
				return c2;
			}
		}
		// Reached when the '&' was the last char of the input.
		offset = prev;
		return -1;
	}

	private void scanStartElement() {
		// A held-back space is emitted before a tag only inside a text block; otherwise it stays
		// reserved.
		if (inTextBlock && spaceReserved) {
			handler.text(SPACE, 0, 1);
			spaceReserved = false;
		}

		int prev = offset;
		scanName();
		// '[' followed by a non-name char: the '[' is emitted as text and scanning resumes at that char.
		if (nameBuffer.end == nameBuffer.start) {
			handler.text(buffer, prev - 1, 1);
		} else {
			int code = UbbTags.name2code(nameBuffer);
			// Unknown names, and input ending after the name, make the '[' literal and rewind so
			// the name is scanned again as text: "[foo]" with an unknown foo yields "[" and then
			// "foo]".
			if (code == -1 || offset >= size) {
				handler.text(buffer, prev - 1, 1);
				offset = prev;
			} else {
				if (buffer[offset] == '=') {
					offset++;
					scanValue();
					String value = valueBuffer.toString();
					handler.startElement(UbbTags.code2name(code), code, value);
					// Skips the ']' that ends the value.
					offset++;
					checkStartTextBlock(code);
				} else if (buffer[offset] == ']') {
					handler.startElement(UbbTags.code2name(code), code, null);
					offset++;
					checkStartTextBlock(code);
				} else {
					// Any other char after a known name, as in "[b x]", makes the '[' literal.
					handler.text(buffer, prev - 1, 1);
					offset = prev;
				}
			}
		}
	}

	/**
	 * Text-block tags turn whitespace keeping on, other non-inline tags turn it off, and inline
	 * tags leave it as it is.
	 */
	private void checkStartTextBlock(int tag) {
		if (UbbTags.isTextBlock(tag)) {
			inTextBlock = true;
		} else if (!UbbTags.isInline(tag)) {
			inTextBlock = false;
		}
	}

	private void checkEndTextBlock(int tag) {
		// Any end tag turns whitespace keeping back on, whichever tag it closes.
		inTextBlock = true;
	}

	/**
	 * A name is a run of ASCII letters and digits; it is empty when the next char is not one.
	 */
	private void scanName() {
		nameBuffer.start = offset;
		nameBuffer.end = offset;

		if (offset == size) {
			return;
		}

		while (offset < size) {
			char c = buffer[offset];
			if (!isLetterOrDigit(c)) {
				break;
			}
			offset++;
		}
		nameBuffer.end = offset;
	}

	/**
	 * The value is everything up to the next ']' or the end of input; it is not trimmed or
	 * unescaped.
	 */
	private void scanValue() {
		valueBuffer.start = offset;
		valueBuffer.end = offset;

		while (offset < size && buffer[offset] != ']') {
			++offset;
		}

		valueBuffer.end = offset;
	}

	private void scanEndElement() {
		if (inTextBlock && spaceReserved) {
			handler.text(SPACE, 0, 1);
			spaceReserved = false;
		}
		int prev = offset;
		scanName();
		if (nameBuffer.start == nameBuffer.end) {
			// "[/" with no name is emitted as two literal chars, starting at prev - 2.
			handler.text(buffer, prev - 2, 2);
		} else {
			int code = UbbTags.name2code(nameBuffer);
			// Unknown names, end of input, or a missing ']' right after the name make "[/" literal
			// and rewind to rescan the name as text.
			if (code == -1 || offset >= size || buffer[offset] != ']') {
				handler.text(buffer, prev - 2, 2);
				offset = prev;
			} else {
				checkEndTextBlock(code);
				handler.endElement(UbbTags.code2name(code), code);
				offset++;
			}
		}
	}

	protected boolean isWhitespace(char c) {
		// Covers tab through carriage return, the chars 0x1C to 0x1F, and space.
		return (c >= '\t' && c <= '\r') || (c >= '\u001C' && c <= ' ');
	}

	protected boolean isLetterOrDigit(char ch) {
		// ASCII only, so any non-ASCII letter ends a tag or entity name.
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9');
	}

	private int fixWindowsCharacter(int origChar) {
		// Only the listed codes change: &#150; yields 8211. Every other value, including 129, 141,
		// 143, 144 and 157, is returned unchanged.
		switch (origChar) {
		case 128:
			origChar = 8364;
			break;
		case 130:
			origChar = 8218;
			break;
		case 131:
			origChar = 402;
			break;
		case 132:
			origChar = 8222;
			break;
		case 133:
			origChar = 8230;
			break;
		case 134:
			origChar = 8224;
			break;
		case 135:
			origChar = 8225;
			break;
		case 136:
			origChar = 710;
			break;
		case 137:
			origChar = 8240;
			break;
		case 138:
			origChar = 352;
			break;
		case 139:
			origChar = 8249;
			break;
		case 140:
			origChar = 338;
			break;
		case 142:
			origChar = 381;
			break;
		case 145:
			origChar = 8216;
			break;
		case 146:
			origChar = 8217;
			break;
		case 147:
			origChar = 8220;
			break;
		case 148:
			origChar = 8221;
			break;
		case 149:
			origChar = 8226;
			break;
		case 150:
			origChar = 8211;
			break;
		case 151:
			origChar = 8212;
			break;
		case 152:
			origChar = 732;
			break;
		case 153:
			origChar = 8482;
			break;
		case 154:
			origChar = 353;
			break;
		case 155:
			origChar = 8250;
			break;
		case 156:
			origChar = 339;
			break;
		case 158:
			origChar = 382;
			break;
		case 159:
			origChar = 376;
		}
		return origChar;
	}
}
