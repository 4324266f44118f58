/*
 * Holds eleven optional fields (int32 values, a 64-bit time and several strings) and encodes and
 * decodes them in protobuf wire format. Each setter raises a presence flag. writeTo walks fields 1
 * to 11 in order and emits only the flagged ones. computeSerializedSize must add exactly the same
 * fields so that the cached size matches the written bytes. mergeFrom maps each tag back to its
 * setter. clearLabel is the only method here that lowers a flag once it is raised.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class ClientInfo extends ProtoMessage {
   private int type = 0;
   private boolean hasType = false;
   private long time = 0L;
   private boolean hasTime = false;
   private String name = "";
   private boolean hasName = false;
   private String value = "";
   private boolean hasValue = false;
   private String key = "";
   private boolean hasKey = false;
   private String label = "";
   private boolean hasLabel = false;
   private String detail = "";
   private boolean hasDetail = false;
   /**
    * Starts at 1, but while hasLevel is false it is neither written nor counted. A ClientInfo
    * parsed from bytes without field 8 gets 1 again from this initializer.
    */
   private int level = 1;
   private boolean hasLevel = false;
   private int count = 0;
   private boolean hasCount = false;
   private int flag = 0;
   private boolean hasFlag = false;
   private String tag = "";
   private boolean hasTag = false;
   /**
    * A value of -1 means not computed yet. Neither the setters nor clearLabel reset it, so
    * recompute the size after any change.
    */
   private int cachedSize = -1;

   public final int getType() {
      return this.type;
   }

   public final ClientInfo setType(int value) {
      this.hasType = true;
      this.type = value;
      return this;
   }

   public final boolean hasTypeValue() {
      return this.hasType;
   }

   public final long getTime() {
      return this.time;
   }

   public final ClientInfo setTime(long value) {
      this.hasTime = true;
      this.time = value;
      return this;
   }

   public final boolean hasTime() {
      return this.hasTime;
   }

   public final String getName() {
      return this.name;
   }

   public final ClientInfo setName(String value) {
      this.hasName = true;
      this.name = value;
      return this;
   }

   public final boolean hasName() {
      return this.hasName;
   }

   public final String getValue() {
      return this.value;
   }

   public final ClientInfo setValue(String value) {
      this.hasValue = true;
      this.value = value;
      return this;
   }

   public final boolean hasValue() {
      return this.hasValue;
   }

   public final String getKey() {
      return this.key;
   }

   public final ClientInfo setKey(String value) {
      this.hasKey = true;
      this.key = value;
      return this;
   }

   public final boolean hasKey() {
      return this.hasKey;
   }

   public final String getLabel() {
      return this.label;
   }

   public final ClientInfo setLabel(String value) {
      this.hasLabel = true;
      this.label = value;
      return this;
   }

   public final boolean hasLabel() {
      return this.hasLabel;
   }

   /**
    * Lowers the flag and restores the empty string, so writeTo and computeSerializedSize skip
    * field 6 from then on.
    */
   public final ClientInfo clearLabel() {
      this.hasLabel = false;
      this.label = "";
      return this;
   }

   public final String getDetail() {
      return this.detail;
   }

   public final ClientInfo setDetail(String value) {
      this.hasDetail = true;
      this.detail = value;
      return this;
   }

   public final boolean hasDetail() {
      return this.hasDetail;
   }

   public final int getLevel() {
      return this.level;
   }

   public final ClientInfo setLevel(int value) {
      this.hasLevel = true;
      this.level = value;
      return this;
   }

   public final boolean hasLevel() {
      return this.hasLevel;
   }

   public final int getCount() {
      return this.count;
   }

   public final ClientInfo setCount(int value) {
      this.hasCount = true;
      this.count = value;
      return this;
   }

   public final boolean hasCount() {
      return this.hasCount;
   }

   public final int getFlag() {
      return this.flag;
   }

   public final ClientInfo setFlag(int value) {
      this.hasFlag = true;
      this.flag = value;
      return this;
   }

   public final boolean hasFlag() {
      return this.hasFlag;
   }

   public final String getTag() {
      return this.tag;
   }

   public final ClientInfo setTag(String value) {
      this.hasTag = true;
      this.tag = value;
      return this;
   }

   public final boolean hasTag() {
      return this.hasTag;
   }

   /**
    * Tag 8 is field 1 as int32. Tag 16 is field 2 as an int64 varint. Tags 26 to 58, in steps of
    * 8, are fields 3 to 7 as strings. Tags 64, 72 and 80 are fields 8 to 10 as int32, and 90 is
    * field 11 as a string. Fields not in the input keep their current values.
    */
   public final ClientInfo mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 8:
            this.setType(reader.readInt32());
            break;
         case 16:
            this.setTime(reader.readInt64());
            break;
         case 26:
            this.setName(reader.readString());
            break;
         case 34:
            this.setValue(reader.readString());
            break;
         case 42:
            this.setKey(reader.readString());
            break;
         case 50:
            this.setLabel(reader.readString());
            break;
         case 58:
            this.setDetail(reader.readString());
            break;
         case 64:
            this.setLevel(reader.readInt32());
            break;
         case 72:
            this.setCount(reader.readInt32());
            break;
         case 80:
            this.setFlag(reader.readInt32());
            break;
         case 90:
            this.setTag(reader.readString());
            break;
         default:
            // When parseUnknownField declines a tag, parsing stops and returns the fields read up
            // to that point.
            if(!this.parseUnknownField(reader, fieldTag)) {
               return this;
            }
         }
      }
   }

   @Override
   public final ProtoMessage readFrom(ProtoReader reader) {
      return this.mergeFrom(reader);
   }

   @Override
   public final void writeTo(ProtoWriter writer) throws IOException {
      if(this.hasTypeValue()) {
         writer.writeInt32(1, this.getType());
      }

      // Time is written by hand: writeTag(2, 0) emits field 2 with the varint wire type, which is
      // tag byte 16, the tag mergeFrom reads with readInt64. The raw 64-bit varint follows it.
      long timeValue;
      if(this.hasTime()) {
         timeValue = this.getTime();
         writer.writeTag(2, 0);
         writer.writeRawVarint64(timeValue);
      }

      if(this.hasName()) {
         writer.writeString(3, this.getName());
      }

      if(this.hasValue()) {
         writer.writeString(4, this.getValue());
      }

      if(this.hasKey()) {
         writer.writeString(5, this.getKey());
      }

      if(this.hasLabel()) {
         writer.writeString(6, this.getLabel());
      }

      if(this.hasDetail()) {
         writer.writeString(7, this.getDetail());
      }

      if(this.hasLevel()) {
         writer.writeInt32(8, this.getLevel());
      }

      if(this.hasCount()) {
         writer.writeInt32(9, this.getCount());
      }

      if(this.hasFlag()) {
         writer.writeInt32(10, this.getFlag());
      }

      if(this.hasTag()) {
         writer.writeString(11, this.getTag());
      }

   }

   @Override
   public final int getSerializedSize() {
      if(this.cachedSize < 0) {
         this.computeSerializedSize();
      }

      return this.cachedSize;
   }

   @Override
   public final int computeSerializedSize() {
      byte initial = 0;
      int size = initial;
      // For example, type 1 adds 1 tag byte and 1 varint byte, 2 in total.
      if(this.hasTypeValue()) {
         size = initial + ProtoWriter.computeInt32Size(1, this.getType());
      }

      // Time is sized the same hand-built way as it is written: tag size plus raw varint size. For
      // example, time 300 needs 1 tag byte and 2 varint bytes, because 300 is above 127, so 3 in
      // total.
      int total;
      long timeValue;
      if(this.hasTime()) {
         timeValue = this.getTime();
         total = ProtoWriter.computeTagSize(2);
         total += ProtoWriter.computeRawVarint64Size(timeValue);
         size += total;
      }

      // size and total take turns as the running sum. Each step first carries the previous sum
      // forward, so an absent field adds nothing and loses nothing.
      total = size;
      if(this.hasName()) {
         total = size + ProtoWriter.computeStringSize(3, this.getName());
      }

      size = total;
      if(this.hasValue()) {
         size = total + ProtoWriter.computeStringSize(4, this.getValue());
      }

      total = size;
      if(this.hasKey()) {
         total = size + ProtoWriter.computeStringSize(5, this.getKey());
      }

      size = total;
      if(this.hasLabel()) {
         size = total + ProtoWriter.computeStringSize(6, this.getLabel());
      }

      total = size;
      if(this.hasDetail()) {
         total = size + ProtoWriter.computeStringSize(7, this.getDetail());
      }

      size = total;
      if(this.hasLevel()) {
         size = total + ProtoWriter.computeInt32Size(8, this.getLevel());
      }

      total = size;
      if(this.hasCount()) {
         total = size + ProtoWriter.computeInt32Size(9, this.getCount());
      }

      size = total;
      if(this.hasFlag()) {
         size = total + ProtoWriter.computeInt32Size(10, this.getFlag());
      }

      total = size;
      if(this.hasTag()) {
         total = size + ProtoWriter.computeStringSize(11, this.getTag());
      }

      // The cached total is what getSerializedSize returns until the size is computed again.
      this.cachedSize = total;
      return total;
   }
}
