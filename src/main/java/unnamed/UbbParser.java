/*
 * Reads all of a Reader into one buffer, then scans it once, sending text, "[name]",
 * "[name=value]" and "[/name]" tags and decoded "&" entities to output. Tags with unknown names or
 * bad syntax, and entities that cannot be decoded, are passed on as literal text. A run of
 * whitespace ends a text chunk; it becomes one pending space only while atLineStart is set, and is
 * dropped otherwise. output.flush() comes before the first event, and output.reset() runs in a
 * finally block, even when scanning throws.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class UbbParser
{

	public TokenSink output;

	/**
	 * 0 while scanning text, PARSER_OPEN_BRACKET just after a "[".
	 */
	private int state;
	private char[] buffer;
	private int pos = 0;
	private int length = 0;
	/**
	 * Views into buffer for the current tag name and value; parse() creates them again after
	 * reading, because buffer may have been replaced.
	 */
	private CharSegment nameSlice;
	private CharSegment valueSlice;
	/**
	 * Decoded entity characters build up here across the whole parse; each run of entities records
	 * where its own characters start.
	 */
	private CharSegment entityBuffer;

	private static final int PARSER_OPEN_BRACKET = 0x1;

	private boolean pendingSpace;

	private boolean atLineStart;

	private static final char[] SPACE = { ' ' };

	public UbbParser()
	{

		this.buffer = new char[65536];

		this.nameSlice = new CharSegment(buffer, 0, 0);
		this.valueSlice = new CharSegment(buffer, 0, 0);

		this.entityBuffer = new CharSegment(64);

	}

	public final void parse(Reader reader) throws IOException
	{

		// Reset everything

		this.buffer = new char[65536];

		this.pos = 0;
		this.length = 0;
		this.entityBuffer.start = 0;
		this.entityBuffer.end = 0;
		this.atLineStart = true;
		this.pendingSpace = false;

		// Read in

		int read;

		while ( true ) {

			int readSize = this.buffer.length - this.length - 1;

			read = reader.read(this.buffer, this.length, readSize);

			if ( read < 0 ) {
				break;
			}

			this.length += read;

			// A read that fills the space up to the reserved slot doubles the buffer. For example,
			// 65535 chars read into 65536 slots grows it to 131072.
			if ( read == readSize ) {
				
				char[] newBuffer = new char[ this.buffer.length << 1 ];
				System.arraycopy( this.buffer, 0, newBuffer, 0, this.length );
				
				this.buffer = newBuffer;
			}

		}

		this.nameSlice = new CharSegment(buffer, 0, 0);
		this.valueSlice = new CharSegment(buffer, 0, 0);

		// Parse

		output.flush();

		try {

			while ( true ) {

				char currentChar = 0;

				switch ( this.state ) {

					case PARSER_OPEN_BRACKET:

						// A "[/" opens the closing-tag form.
						if (this.buffer[this.pos] == '/') {

							this.pos++;

							if (this.atLineStart && this.pendingSpace) {
								output.emitText(SPACE, 0, 1);
								this.pendingSpace = false;
							}

							int curPos = this.pos;

							skipSpaces();
							
							// "[/" not followed by a letter or digit is sent on as the text "[/".
							if( this.nameSlice.start == this.nameSlice.end )
								output.emitText(this.buffer, curPos - 2, 2);
							else {
								
								int tag = AppUtils.tagId(this.nameSlice);

								// An unknown name, or a missing "]", sends "[/" as text and
								// rewinds to just after the "/", so the name is scanned again as
								// plain text.
								if (tag == -1 || this.pos == this.length
										|| this.buffer[this.pos] != ']') {
									
									output.emitText(this.buffer, curPos - 2, 2);
									this.pos = curPos;

								} else {

									// After any closing tag, leading whitespace is again kept as a
									// pending space.
									this.atLineStart = true;

									output.emitTag(AppUtils.tagName(tag), tag);
									this.pos++;
								}
							}

						} else {

							if (this.atLineStart && this.pendingSpace) {
								output.emitText(SPACE, 0, 1);
								this.pendingSpace = false;
							}

							
							int curPos = this.pos;

							skipSpaces();

							// "[" not followed by a letter or digit is sent on as the text "[".
							if( this.nameSlice.start == this.nameSlice.end )
								output.emitText(this.buffer, curPos - 1, 1);
							else {
							
								int tag = AppUtils.tagId(this.nameSlice);

								if (tag == -1 || this.pos == this.length) {
									output.emitText(this.buffer, curPos - 1, 1);
									this.pos = curPos;
								} else if (this.buffer[this.pos] == '=') {
									
									this.pos++;

									this.valueSlice.start = this.pos;
									this.valueSlice.end = this.pos;

									// With no "]", the value runs to the end of input; the pos++
									// below then passes length, and the start state ends the
									// parse.
									while (this.pos < this.length
											&& this.buffer[this.pos] != ']') {
										this.pos++;
									}
									this.valueSlice.end = this.pos;

									String valueText = this.valueSlice.toString();

									output.emitAttribute(
											AppUtils.tagName(tag), tag, valueText);
									
									this.pos++;

									updateLineStart(tag);
			
								} else if (this.buffer[this.pos] == ']') {
									
									output.emitAttribute(AppUtils.tagName(tag), tag,
											null);
									this.pos++;

									updateLineStart(tag);
								} else {

										output.emitText(this.buffer, curPos - 1,
												1);
										this.pos = curPos;
								}

								
							}

						}

						this.state = 0; // PARSER_START

						break;

					default: // PARSER_START

						if (this.pos >= this.length) {
							return;
						}

						currentChar = this.buffer[this.pos];

						if (currentChar == '[') {

							this.pos++;

							this.state = PARSER_OPEN_BRACKET;

						} else if (currentChar == '&') {

							this.pos++;

							// Where this run's decoded characters begin in entityBuffer.
							int startPos = this.entityBuffer.end;

							boolean broke = false;

							while (true) {

								// Runs of back-to-back entities such as "&lt;&gt;" are decoded in
								// one loop and emitted together.
								int ch = readEntity();

								if (ch >= 0) {
									
									CharSegment segment = this.entityBuffer;
									char entityChar = (char) ch;

									// Grow the entity buffer when it has no room for a surrogate pair
									if (segment.end + 2 > segment.buffer.length) {
										int newSize = segment.buffer.length * 2;
										if (segment.buffer.length < newSize) {
											char[] grown = new char[newSize];
											System.arraycopy(segment.buffer, segment.start, grown, 0,
													segment.end - segment.start);
											segment.end -= segment.start;
											segment.start = 0;
											segment.buffer = grown;
										}
									}

									// Code points above U+FFFF take two chars. For example,
									// &#x1F600; is stored as a high and then a low surrogate.
									if (Character.isSupplementaryCodePoint(ch)) {
										segment.buffer[segment.end++] = Character.highSurrogate(ch);
										entityChar = Character.lowSurrogate(ch);
									}
									segment.buffer[segment.end++] = entityChar;
								} else {
									// On a failed entity, the run decoded so far is sent first,
									// then the "&" itself. readEntity() has rewound pos to just
									// after the "&", so "&amp;&zzz;" gives "&", "&", and then
									// "zzz;" as text.
									if (this.pendingSpace) {
										output.emitText(SPACE, 0, 1);
										this.pendingSpace = false;
									}

									if (this.entityBuffer.end - startPos > 0) {
										output.emitText(this.entityBuffer.buffer,
												startPos, this.entityBuffer.end
														- startPos);
									}

									output.emitText(this.buffer, this.pos - 1, 1);
									broke = true;
									break;
								}

								// The run goes on only while the next char is directly another
								// "&".
								if ( this.pos >= this.length || this.buffer[this.pos] != '&' ) {
									break;
								}

								this.pos++;
							}
							
							if( !broke ) {

								if (this.entityBuffer.end - startPos > 0) {

									if (this.pendingSpace) {
										output.emitText(SPACE, 0, 1);
										this.pendingSpace = false;
									}

									output.emitText(this.entityBuffer.buffer,
											startPos, this.entityBuffer.end
													- startPos);
								}
							
							}

						} else {

							int startPos = this.pos;

							while (this.pos < this.length) {

								char ch = this.buffer[this.pos++];

								// Stops before "[" or "&", so the next pass of the main loop
								// handles them.
								if (ch == '[' || ch == '&') {
									this.pos--;
									break;
								}

								if (isSpaceChar(ch)) {

									// Text before the whitespace is sent on; a run that starts
									// with whitespace sends nothing here.
									if (this.pos - 1 > startPos) {

										if (this.pendingSpace) {
											output.emitText(SPACE, 0, 1);
											this.pendingSpace = false;
										}

										output.emitText(this.buffer, startPos,
												this.pos - startPos - 1);
									}

									if (this.atLineStart) {
										this.pendingSpace = true;
									}

									while (this.pos < this.length
											&& isSpaceChar(this.buffer[this.pos])) {
										this.pos++;
									}

									startPos = this.pos;
								}
							}

							if (this.pos > startPos) {

								if (this.pendingSpace) {
									output.emitText(SPACE, 0, 1);
									this.pendingSpace = false;
								}

								output.emitText(this.buffer, startPos, this.pos
										- startPos);
							}

						}

						break;
				}
			}
		} finally {
			// Lets the sink close whatever is still open, for example ParagraphWrapper emitting
			// the closes.
			output.reset();
		}
	}

	/**
	 * Reads the entity after an "&" and returns its code point, or -1 with pos put back to just
	 * after the "&". A name ends at a ";" (consumed), at any char other than a letter, digit or
	 * "#" (not consumed), or at the end of input.
	 */
	private int readEntity()
	{

		int startPos = this.pos;

		while (this.pos != this.length) {

			int ch = this.buffer[this.pos++];

			int length = -1;

			if (ch == ';') {

				// "&;" has no name and fails.
				if (this.pos - startPos < 2) {
					this.pos = startPos;
					return -1;
				}

				length = this.pos - startPos - 1;

			} else if (isAlnumChar((char) ch) || ch == '#') {

				if (this.pos != this.length) {
					continue;
				}

				// The name runs to the end of the input.
				length = this.pos - startPos;

			} else {
				length = this.pos - startPos - 1;
				this.pos--;
			}

			// Numeric references scan their digits again from the "#", so pos ends after the
			// digits and an optional ";". For example, "&#65;" gives 65, and "&#x41x" gives 0x41
			// and leaves "x" as text; only a lowercase "x" selects hex.
			if (this.buffer[startPos] == '#') {

				try {

					int value = -1;

					if (this.buffer[startPos + 1] == 'x') {

						int i = startPos + 2;
						length = 0;
						while (i < this.length) {
							if ((this.buffer[i] >= '0' && this.buffer[i] <= '9')
									|| (this.buffer[i] >= 'A' && this.buffer[i] <= 'F')
									|| (this.buffer[i] >= 'a' && this.buffer[i] <= 'f')) {
								length++;
							} else {
								break;
							}
							i++;
						}

						this.pos = startPos + length + 2;

						if (this.buffer[this.pos] == ';') {
							this.pos++;
						}

						value = NumberParser.parseHex(this.buffer,
								startPos + 2, length);

					} else {

						int i = startPos + 1;

						length = 0;

						while (i < this.length
								&& (this.buffer[i] >= '0' && this.buffer[i] <= '9')) {
							length++;
							i++;
						}

						this.pos = startPos + length + 1;

						if (this.buffer[this.pos] == ';') {
							this.pos++;
						}

						value = NumberParser.parseDecimal(this.buffer,
								startPos + 1, length);
					}

					// Values in 0x80–0x9F that are listed below are swapped for the code point
					// shown, for example 0x96 becomes 0x2013; all other values pass through
					// unchanged.
					switch (value) {
						case 0x80:
							value = 0x20AC;
							break;
						case 0x82:
							value = 0x201A;
							break;
						case 0x83:
							value = 0x0192;
							break;
						case 0x84:
							value = 0x201E;
							break;
						case 0x85:
							value = 0x2026;
							break;
						case 0x86:
							value = 0x2020;
							break;
						case 0x87:
							value = 0x2021;
							break;
						case 0x88:
							value = 0x02C6;
							break;
						case 0x89:
							value = 0x2030;
							break;
						case 0x8A:
							value = 0x0160;
							break;
						case 0x8B:
							value = 0x2039;
							break;
						case 0x8C:
							value = 0x0152;
							break;
						case 0x8E:
							value = 0x017D;
							break;
						case 0x91:
							value = 0x2018;
							break;
						case 0x92:
							value = 0x2019;
							break;
						case 0x93:
							value = 0x201C;
							break;
						case 0x94:
							value = 0x201D;
							break;
						case 0x95:
							value = 0x2022;
							break;
						case 0x96:
							value = 0x2013;
							break;
						case 0x97:
							value = 0x2014;
							break;
						case 0x98:
							value = 0x02DC;
							break;
						case 0x99:
							value = 0x2122;
							break;
						case 0x9A:
							value = 0x0161;
							break;
						case 0x9B:
							value = 0x203A;
							break;
						case 0x9C:
							value = 0x0153;
							break;
						case 0x9E:
							value = 0x017E;
							break;
						case 0x9F:
							value = 0x0178;
							break;
					}

					return value;

				} catch (Exception ex) {
					this.pos = startPos;
					return -1;
				}

			} else {

				int entity = HtmlEntities.charForName(new String(this.buffer,
						startPos, length));

				if (entity == -1) {

					// If the full name is not known, shorter prefixes of up to 8 characters are
					// tried from longest to shortest, so "&ampx" matches "amp" and leaves "x" as
					// text.
					int maxLength = 8;
					if (length < maxLength) {
						maxLength = length;
					}

					while (maxLength > 0) {

						entity = HtmlEntities
								.charForNameNoSemicolon(new String(this.buffer,
										startPos, maxLength));

						if (entity != -1) {
							this.pos = maxLength + startPos;
							return entity;
						}
						maxLength--;
					}
					this.pos = startPos;
					return -1;
				}

				else {

					// A known name is accepted when a ";" ended it, or when it is also known
					// without a semicolon; otherwise the entity fails.
					if (this.pos <= 0 || this.buffer[this.pos - 1] == ';') {
						return entity;
					}

					if (HtmlEntities.charForNameNoSemicolon(new String(
							this.buffer, startPos, length)) != -1) {
						return entity;
					}

					this.pos = startPos;
					return -1;
				}

			}

		}

		// Reached only when nothing follows the "&".
		this.pos = startPos;
		return -1;
	}

	/**
	 * Tags 11 and 10 start a line, other non-block tags end it, and block tags leave it as it was.
	 */
	private void updateLineStart(int tag)
	{

		if (tag == 11 || tag == 10) {
			this.atLineStart = true;
		} else if (!AppUtils.isBlockTag(tag)) {
			this.atLineStart = false;
		}
	}

	/**
	 * Despite its name, it reads an alphanumeric name into nameSlice and leaves pos after it. The
	 * slice is empty when the next char is not a letter or digit, or at the end of input.
	 */
	private void skipSpaces()
	{

		this.nameSlice.start = this.pos;
		this.nameSlice.end = this.pos;
		
		if (this.pos == length)
			return;
		
		while (this.pos < this.length && isAlnumChar(this.buffer[this.pos])) {
			this.pos++;
		}
		
		this.nameSlice.end = this.pos;

		return;
	}

	private static boolean isSpaceChar(char ch)
	{

		// Tab through carriage return (9–13), the controls 28–31, and the space (32).
		return (ch >= 9 && ch <= 13) || (ch >= 28 && ch <= 32);
	}

	private static boolean isAlnumChar(char ch)
	{

		// ASCII letters and digits only.
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
				|| (ch >= '0' && ch <= '9');
	}

}
