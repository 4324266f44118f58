package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

/**
 * Tokenizer for bracket-tagged markup such as <code>[b]text[/b]</code> that also decodes
 * character entities.
 * 
 * <p><strong>Note:</strong> This tokenizer will not reset or close the TokenHandler.
 */
final class HtmlTokenizer {

	/** Tokenizer states. */
	private static final int DATA = 0, TAG_OPEN = 1;
	
	/** A single space, emitted when a space is pending. */
    private static final char[] SPACE = new char[] { ' ' };

	/** The token handler. */
	TokenSink handler;

	/** The position pointer. */
	int pos = 0;

	/** Meaning of contents in buf are between 0 (inclusive) and end (exclusive). */
    int end = 0;

    /**
     * @see HtmlTokenizer#buf
     * @see HtmlTokenizer#end
     */
    char[] buf = new char[65536];

	/** The current state. */
	private int state;

	/** Ranges for tag names and attribute values, and the buffer for decoded entities. */
	private TextBuffer tagNameRange = new TextBuffer(this.buf, 0, 0);

	private TextBuffer attrValueRange = new TextBuffer(this.buf, 0, 0);

	private TextBuffer entityBuffer = new TextBuffer(64);

	/** Whether the last tag keeps the tokenizer inside a paragraph. */
	boolean inParagraph = true;

	/** Whether a space is waiting to be emitted. */
	boolean pendingSpace = false;

	public HtmlTokenizer() {
	}

    /**
     * Reads the whole input before tokenizing; one slot is always kept free, and the buffer
     * doubles whenever a read fills the remaining space.
     */
    void readInput(Reader input) throws IOException {
        while (true) {
            // Read as much as possible, doubling the buffer whenever it fills up.
            int freeSpace = this.buf.length - this.end - 1;
            int read = input.read(this.buf, this.end, freeSpace);

            if (read < 0) {
                // EOF reached
                break;
            } else {
                this.end += read;
            }

            if (read == freeSpace) {
                // No more free space, we need to expand the buffer.
                char[] newBuf = new char[(this.buf.length << 1)];
                System.arraycopy(this.buf, 0, newBuf, 0, this.end);
                this.buf = newBuf;
            }
        }

        // Point the range buffers at the (possibly grown) buffer
		this.tagNameRange = new TextBuffer(this.buf, 0, 0);
		this.attrValueRange = new TextBuffer(this.buf, 0, 0);
    }

	void tokenize() throws EOFException {

        while (true) {
            switch (this.state) {

            case DATA:
                // Start tag at [ or entity at &
                if (this.pos >= this.end) {
                    return;
                }

                char ch = this.buf[this.pos];

                if (ch == '[') {
                    this.pos += 1;
                    this.state = TAG_OPEN;
                } else if (ch == '&') {

                    this.pos += 1;

                    // Decoded characters build up in entityBuffer; prev marks where the characters
                    // of this run start.
                    int prev = this.entityBuffer.end;
                    while (true) {
                        int codePoint = readEntity();

                        // An unrecognised entity sends the decoded part of the run, then the '&'
                        // itself as text, and leaves pos on the character after '&'.
                        if (codePoint < 0) {
                            if (this.pendingSpace) {
                                this.handler.emitText(SPACE, 0, 1);
                                this.pendingSpace = false;
                            }

                            int len = this.entityBuffer.end - prev;
                            if (len > 0) {
                                this.handler.emitText(this.entityBuffer.buffer, prev, len);
                            }
                            prev = this.entityBuffer.end;
                            this.handler.emitText(this.buf, this.pos - 1, 1);
                            break;
                        }
                        if (Character.isSupplementaryCodePoint(codePoint)) {
                            this.entityBuffer.append(Character.highSurrogate(codePoint));
                            this.entityBuffer.append(Character.lowSurrogate(codePoint));
                        } else {
                            this.entityBuffer.append((char) codePoint);
                        }

                        // support successive entities w/o text separators inbetween
                        if (this.pos >= this.end || this.buf[this.pos] != '&') {
                            break;
                        }
                        this.pos += 1;
                    }

                    int len = this.entityBuffer.end - prev;

                    if (len > 0) {
                        if (this.pendingSpace) {
                            this.handler.emitText(SPACE, 0, 1);
                            // Unlike the other branches, the pending flag stays set after the
                            // space is emitted here.
                            this.pendingSpace = true;
                        }
                        this.handler.emitText(this.entityBuffer.buffer, prev, len);
                    }
                } else { // data

                    int start = this.pos;
                    while (this.pos < this.end) {
                        ch = this.buf[this.pos++];

                        // Collect data until a start tag or special escape is found
                        if (ch == '[' || ch == '&') {
                            // Steps back so that the next DATA pass handles the '[' or '&'.
                            this.pos -= 1;
                            break;
                        }
                    }
                    if (this.pos > start) {
                        if (this.pendingSpace) {
                            this.handler.emitText(SPACE, 0, 1);
                            this.pendingSpace = false;
                        }
                        this.handler.emitText(this.buf, start, this.pos - start);
                    }
                }
                continue;

            case TAG_OPEN:
                if (this.pos >= this.end) {
                    // A '[' at the very end of the input ends tokenizing with an EOFException.
                    throw new EOFException(); // incomplete tag
                }
                char first = this.buf[this.pos];

                if (first == '/') {
                    // tag is close
                    this.pos++;
                   
                    if (inParagraph && this.pendingSpace) {
                        this.handler.emitText(SPACE, 0, 1);
                        this.pendingSpace = false;
                    }

                    int start = this.pos;
                    scanTagName();

                    if (this.tagNameRange.start == this.tagNameRange.end) {
                        // "[/" without a name is passed on as plain text; the rest is read again
                        // as data.
                        this.handler.emitText(this.buf, start - 2, 2);
                    } else {
                        int tagAsInt = TagTypes2.lookupTag(this.tagNameRange);

                        // A close tag is accepted only for a known name followed directly by ']';
                        // otherwise "[/" is emitted as text.
                        if ((tagAsInt == -1)
                                || this.pos >= this.end
                                || (this.buf[this.pos] != ']')) {
                            this.handler.emitText(this.buf, start - 2, 2);
                            this.pos = start;
                        } else {
                            this.inParagraph = true;
                            this.handler.emitTag(TagTypes2.tagName(tagAsInt), tagAsInt);
                            this.pos += 1;
                        }
                    }
                } else { // tag is open
                    if (inParagraph && this.pendingSpace) {
                        this.handler.emitText(SPACE, 0, 1);
                        this.pendingSpace = false;
                    }

                    int start = this.pos;
                    scanTagName();

                    if (this.tagNameRange.end == this.tagNameRange.start) {
                        this.handler.emitText(this.buf, start - 1, 1);
                    } else {
                        int tagAsInt = TagTypes2.lookupTag(this.tagNameRange);

                        if (tagAsInt == -1 || this.pos >= this.end) {
                            this.handler.emitText(this.buf, start - 1, 1);
                            // Rewinds to just after the '[' so the name is read again as ordinary
                            // text.
                            this.pos = start;
                        } else {
                            if (this.buf[this.pos] == '=') {
                                this.pos += 1;
                                scanAttrValue();

                                String attrValue = this.attrValueRange.toString();
                                this.handler.emitAttribute(TagTypes2.tagName(tagAsInt),
                                        tagAsInt, attrValue);
                                // Skips the ']'; if the value ran to the end of the input, pos
                                // moves one past end, and the DATA check then stops.
                                this.pos += 1;
                                updateBlockState(tagAsInt);
                            } else if (this.buf[this.pos] == ']') {
                                this.handler
                                        .emitAttribute(TagTypes2.tagName(tagAsInt), tagAsInt, null);
                                this.pos += 1;
                                updateBlockState(tagAsInt);
                            } else {
                                this.handler.emitText(this.buf, start - 1, 1);
                                this.pos = start;
                            }
                        }
                    }
                }
                this.state = DATA;
                break;
            }
        }
	}

	/**
	 * Reads an entity. When this method is called, the read position is the first character
	 * after the '&amp;'. If no entity is recognized, the read position is restored.
	 * 
	 * @return The decoded character (&gt;= 0x0000), or < 0 when an error occurred.
	 */
	private int readEntity() {
		String name;
		int result, i, len, value, rpos = this.pos;
		char ch;

		if (this.pos == this.end) {
			// At EOF, so there is no entity.
			this.pos = rpos;
			return -1;
		}

		// The name ends at ';' or at the first character that is neither a name character nor '#';
		// pos then points at that character.
		for (len = 0; this.pos != this.end;) {
			ch = this.buf[this.pos++];
			if (ch == ';') {
				if ((this.pos - rpos) < 2) {
					// Something like '&;'
					this.pos = rpos;
					return -1;
				} else {
					len = (this.pos - rpos) - 1;
					break;
				}
			}
			if (isNameChar(ch) || ch == '#') {
				// Valid name body.
				continue;
			} else {
				// Last valid char found. Check if the last char was a non-valid one.
				len = (this.pos - rpos) - 1;
				this.pos -= 1;
				break;
			}
		}

		if (len == 0 && this.pos == this.end) {
			// The name runs to the end of the input.
			len = this.pos - rpos;
		}

		if (len == 0) {
			// An empty entity.
			this.pos = rpos;
			return -1;
		}

		// Check if it is a '#NNNNNN;' sequence.
		if (this.buf[rpos] == '#') {
			try {
				if (this.buf[rpos + 1] == 'x') {
					i = rpos + 2;
					// Compute the length of pure number (without '&#x' and ';').
					len = 0;
					for (; (i < this.end)
							&& ((this.buf[i] >= '0') && (this.buf[i] <= '9')
									|| (this.buf[i] >= 'A') && (this.buf[i] <= 'F') || (this.buf[i] >= 'a')
							&& (this.buf[i] <= 'f')); i++, len++) {
						/* += to parser */
					}
					this.pos = rpos + len + 2;
					// A ';' after the digits is optional; the check can read buf[end], which works
					// because one slot is always kept free.
					if (this.buf[this.pos] == ';') {
						this.pos += 1;
					}
					value = NumberParser.parseHex(this.buf, rpos + 2, len);
				} else {
					// Compute the length of pure number (without '&#' and ';').
					len = 0;
					for (i = rpos + 1; (i < this.end)
							&& (this.buf[i] >= '0')
							&& (this.buf[i] <= '9'); i++, len++) {
						/* += to parser */
					}
					this.pos = rpos + len + 1;
					if (this.buf[this.pos] == ';') {
						this.pos += 1;
					}
					value = NumberParser.parseDecimal(this.buf, rpos + 1, len);
				}

			} catch (Exception ex) {
				this.pos = rpos;
				return -1;
			}

			// Values between 0x80 and 0x9F are mapped as in the Windows-1252 encoding.
			switch (value) {
			case 128:
				value = 8364;
				break;
			case 130:
				value = 8218;
				break;
			case 131:
				value = 402;
				break;
			case 132:
				value = 8222;
				break;
			case 133:
				value = 8230;
				break;
			case 134:
				value = 8224;
				break;
			case 135:
				value = 8225;
				break;
			case 136:
				value = 710;
				break;
			case 137:
				value = 8240;
				break;
			case 138:
				value = 352;
				break;
			case 139:
				value = 8249;
				break;
			case 140:
				value = 338;
				break;
			case 142:
				value = 381;
				break;
			case 145:
				value = 8216;
				break;
			case 146:
				value = 8217;
				break;
			case 147:
				value = 8220;
				break;
			case 148:
				value = 8221;
				break;
			case 149:
				value = 8226;
				break;
			case 150:
				value = 8211;
				break;
			case 151:
				value = 8212;
				break;
			case 152:
				value = 732;
				break;
			case 153:
				value = 8482;
				break;
			case 154:
				value = 353;
				break;
			case 155:
				value = 8250;
				break;
			case 156:
				value = 339;
				break;
			case 158:
				value = 382;
				break;
			case 159:
				value = 376;
				break;
			}

			return value;
		}

		// Named entity
		name = new String(this.buf, rpos, len);

		result = HtmlEntities2.lookupEntity(name);
		if (result == -1) {
			// There is no such entity. But perhaps it's one of the entities that don't require the
			// terminating ';'.
			if (len >= 8)
				len = 8;
			for (; len > 0; len--) {
				name = new String(this.buf, rpos, len);
				if ((result = HtmlEntities2.lookupNoSemicolonEntity(name)) != -1) {
					this.pos = rpos + len;
					break;
				}
			}
			if (result == -1) {
				this.pos = rpos;
				return -1;
			}

			return result;
		}

		// A valid entity without a terminating ';' is only accepted if it may omit the ';'.
		if (this.pos > 0 && this.buf[this.pos - 1] != ';') {
			if (HtmlEntities2.lookupNoSemicolonEntity(name) == -1) {
				this.pos = rpos;
				return -1;
			}
		}

		return result;
	}


	/** Updates the inside-of-block state. */
	private void updateBlockState(int tag) {
		// A paragraph sets inParagraph, formatting leaves it unchanged, and any other tag clears
		// it.
		if (TagTypes2.isParagraph(tag)) {
			inParagraph = true;
		} else if (!TagTypes2.isFormatting(tag)) {
			inParagraph = false;
		}
	}

	/**
	 * Scans a tag name made of letters and digits, starting at the current position, into
	 * {@link #tagNameRange}. The range is empty if no tag name has been found.
	 */
	private void scanTagName() {

		// Start position of this scan operation.
		this.tagNameRange.start = this.pos;

		// Check if we are at EOF.
		this.tagNameRange.end = this.pos;
		if (this.pos == this.end) {
			return;
		}

		// Scan until a character is found that does not belong
		// to a tag name.
		for (; (this.pos < this.end) && isNameChar(this.buf[this.pos]); this.pos++) {
			/* += to Parser */
		}

		this.tagNameRange.end = this.pos;
	}

	/**
	 * The value runs up to the next ']' or the end of input; whitespace and '=' are kept in it.
	 */
	private void scanAttrValue() {

		// Start position of this scan operation.
		this.attrValueRange.start = this.pos;
		this.attrValueRange.end = this.pos;

		// Scan until the closing ']' or EOF.
		for (; (this.pos < this.end) && (this.buf[this.pos] != ']'); this.pos++) {
			/* += to Parser */
		}

		this.attrValueRange.end = this.pos;
	}


	/** Checks if the specified character is a valid name character. */
	private static boolean isNameChar(char ch) {

		return ((ch >= 'a') && (ch <= 'z'))
				|| ((ch >= 'A') && (ch <= 'Z'))
				|| ((ch >= '0') && (ch <= '9'));
	}
	
	
}
