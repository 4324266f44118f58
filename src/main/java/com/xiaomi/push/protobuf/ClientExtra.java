/*
 * Holds one boolean and three int32 values, used here as the nested options message inside
 * BindInfo and PushPayload, with protobuf encode, decode and size methods. Its field numbers are
 * 1, 3, 4 and 5. Field number 2 has no case, so a field 2 found in the input goes to
 * parseUnknownField. The presence flags raised by the setters decide what writeTo emits and what
 * computeSerializedSize counts.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class ClientExtra extends ProtoMessage {
   private boolean enabled = false;
   private boolean hasEnabled = false;
   private int code = 0;
   private boolean hasCode = false;
   private int level = 0;
   private boolean hasLevel = false;
   private int priority = 0;
   private boolean hasPriority = false;
   /**
    * A value of -1 means the size is not computed yet. Setters do not reset it, so recompute the
    * size after changing a field.
    */
   private int cachedSize = -1;

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final ClientExtra setEnabled(boolean value) {
      this.hasEnabled = true;
      this.enabled = value;
      return this;
   }

   public final boolean hasEnabledFlag() {
      return this.hasEnabled;
   }

   public final int getCode() {
      return this.code;
   }

   public final ClientExtra setCode(int value) {
      this.hasCode = true;
      this.code = value;
      return this;
   }

   public final boolean hasCode() {
      return this.hasCode;
   }

   public final int getLevel() {
      return this.level;
   }

   public final ClientExtra setLevel(int value) {
      this.hasLevel = true;
      this.level = value;
      return this;
   }

   public final boolean hasLevel() {
      return this.hasLevel;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final ClientExtra setPriority(int value) {
      this.hasPriority = true;
      this.priority = value;
      return this;
   }

   public final boolean hasPriority() {
      return this.hasPriority;
   }

   /**
    * Tag 8 is field 1, a varint bool. Tags 24, 32 and 40 are fields 3, 4 and 5, each a varint
    * int32. Values already set survive unless the input carries that field again.
    */
   public final ClientExtra mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 8:
            this.setEnabled(reader.readBool());
            break;
         case 24:
            this.setCode(reader.readInt32());
            break;
         case 32:
            this.setLevel(reader.readInt32());
            break;
         case 40:
            this.setPriority(reader.readInt32());
            break;
         default:
            // Any other tag, including one for field 2, is passed to parseUnknownField. A false
            // result stops the loop with the fields read so far.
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
      if(this.hasEnabledFlag()) {
         writer.writeBool(1, this.isEnabled());
      }

      if(this.hasCode()) {
         writer.writeInt32(3, this.getCode());
      }

      if(this.hasLevel()) {
         writer.writeInt32(4, this.getLevel());
      }

      if(this.hasPriority()) {
         writer.writeInt32(5, this.getPriority());
      }

   }

   @Override
   public final int getSerializedSize() {
      if(this.cachedSize < 0) {
         this.computeSerializedSize();
      }

      return this.cachedSize;
   }

   /**
    * Example: enabled set and code 7 gives 2 bytes for the bool plus 1 tag byte and 1 varint byte
    * for the code, 4 in total. Under protobuf int32 encoding a negative value is sign-extended and
    * takes ten bytes plus its tag.
    */
   @Override
   public final int computeSerializedSize() {
      byte initial = 0;
      int size = initial;
      if(this.hasEnabledFlag()) {
         this.isEnabled();
         // a bool always takes one byte after its tag
         size = initial + (ProtoWriter.computeTagSize(1) + 1);
      }

      int total = size;
      if(this.hasCode()) {
         total = size + ProtoWriter.computeInt32Size(3, this.getCode());
      }

      size = total;
      if(this.hasLevel()) {
         size = total + ProtoWriter.computeInt32Size(4, this.getLevel());
      }

      total = size;
      if(this.hasPriority()) {
         total = size + ProtoWriter.computeInt32Size(5, this.getPriority());
      }

      this.cachedSize = total;
      return total;
   }

   /**
    * Creates an empty instance, hands the bytes to the inherited readFromBytes and casts the
    * result back.
    */
   public static ClientExtra parseFrom(byte[] data) {
      return (ClientExtra)(new ClientExtra()).readFromBytes(data);
   }
}
