/*
 * Carries a push message of ten optional fields (strings, int values and a nested ClientExtra) and
 * encodes and decodes it in protobuf wire format as fields 1 to 10. Setters raise presence flags.
 * writeTo emits the flagged fields in number order, and computeSerializedSize must count the same
 * set, caching the sum for getSerializedSize. mergeFrom maps each tag to its setter and parses
 * field 9 into a new ClientExtra.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class PushPayload extends ProtoMessage {
   private String title = "";
   private boolean hasTitle = false;
   private String body = "";
   private boolean hasBody = false;
   private String url = "";
   private boolean hasUrl = false;
   private int priority = 0;
   private boolean hasPriority = false;
   private String extra = "";
   private boolean hasExtra = false;
   private String topic = "";
   private boolean hasTopic = false;
   private String sound = "";
   private boolean hasSound = false;
   /**
    * Stays null until it is set. Test hasOptionsFlag before calling getOptions; writeTo and the
    * size sum only use it when that flag is up.
    */
   private ClientExtra options = null;
   private boolean hasOptions = false;
   /**
    * Type is field 1 even though it is declared after the strings. The field numbers, not the
    * declaration order, fix the layout on the wire.
    */
   private int type = 0;
   private boolean hasType = false;
   private int ttl = 0;
   private boolean hasTtl = false;
   /**
    * A value of -1 means not computed yet. Setters do not touch it, so recompute the size after
    * changing fields.
    */
   private int cachedSize = -1;

   public final int getType() {
      return this.type;
   }

   public final PushPayload setType(int value) {
      this.hasType = true;
      this.type = value;
      return this;
   }

   public final boolean hasTypeFlag() {
      return this.hasType;
   }

   public final String getTitle() {
      return this.title;
   }

   public final PushPayload setTitle(String value) {
      this.hasTitle = true;
      this.title = value;
      return this;
   }

   public final boolean hasTitleFlag() {
      return this.hasTitle;
   }

   public final String getBody() {
      return this.body;
   }

   public final PushPayload setBody(String value) {
      this.hasBody = true;
      this.body = value;
      return this;
   }

   public final boolean hasBodyFlag() {
      return this.hasBody;
   }

   public final String getUrl() {
      return this.url;
   }

   public final PushPayload setUrl(String value) {
      this.hasUrl = true;
      this.url = value;
      return this;
   }

   public final boolean hasUrlFlag() {
      return this.hasUrl;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final PushPayload setPriority(int value) {
      this.hasPriority = true;
      this.priority = value;
      return this;
   }

   public final boolean hasPriorityFlag() {
      return this.hasPriority;
   }

   public final String getExtra() {
      return this.extra;
   }

   public final PushPayload setExtra(String value) {
      this.hasExtra = true;
      this.extra = value;
      return this;
   }

   public final boolean hasExtraFlag() {
      return this.hasExtra;
   }

   public final String getTopic() {
      return this.topic;
   }

   public final PushPayload setTopic(String value) {
      this.hasTopic = true;
      this.topic = value;
      return this;
   }

   public final boolean hasTopicFlag() {
      return this.hasTopic;
   }

   public final String getSound() {
      return this.sound;
   }

   public final PushPayload setSound(String value) {
      this.hasSound = true;
      this.sound = value;
      return this;
   }

   public final boolean hasSoundFlag() {
      return this.hasSound;
   }

   public final ClientExtra getOptions() {
      return this.options;
   }

   public final PushPayload setOptions(ClientExtra value) {
      // Rejecting null means that whenever hasOptions is true there is an object that writeMessage
      // and computeMessageSize can use.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.hasOptions = true;
         this.options = value;
         return this;
      }
   }

   public final boolean hasOptionsFlag() {
      return this.hasOptions;
   }

   public final int getTtlValue() {
      return this.ttl;
   }

   public final PushPayload setTtl(int value) {
      this.hasTtl = true;
      this.ttl = value;
      return this;
   }

   public final boolean hasTtlFlag() {
      return this.hasTtl;
   }

   /**
    * Tag 8 is field 1 as a varint. Tags 18, 26 and 34 are fields 2 to 4 as strings, and 40 is
    * field 5 as a varint. Tags 50, 58 and 66 are fields 6 to 8 as strings. Tag 74 is field 9 as a
    * nested message, and 80 is field 10 as a varint.
    */
   public final PushPayload mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 8:
            this.setType(reader.readInt32());
            break;
         case 18:
            this.setTitle(reader.readString());
            break;
         case 26:
            this.setBody(reader.readString());
            break;
         case 34:
            this.setUrl(reader.readString());
            break;
         case 40:
            this.setPriority(reader.readInt32());
            break;
         case 50:
            this.setExtra(reader.readString());
            break;
         case 58:
            this.setTopic(reader.readString());
            break;
         case 66:
            this.setSound(reader.readString());
            break;
         case 74:
            // A new ClientExtra is built for each field 9 met, so a repeated field 9 replaces the
            // earlier options instead of merging into them.
            ClientExtra parsedOptions = new ClientExtra();
            reader.readMessage(parsedOptions);
            this.setOptions(parsedOptions);
            break;
         case 80:
            this.setTtl(reader.readInt32());
            break;
         default:
            // When parseUnknownField returns false, parsing stops and returns what was read.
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
      // Type is written as uint32 while mergeFrom reads it with readInt32. Both use tag 8 and a
      // varint, and for values from 0 up to 2147483647 the bytes are identical.
      if(this.hasTypeFlag()) {
         writer.writeUInt32(1, this.getType());
      }

      if(this.hasTitleFlag()) {
         writer.writeString(2, this.getTitle());
      }

      if(this.hasBodyFlag()) {
         writer.writeString(3, this.getBody());
      }

      if(this.hasUrlFlag()) {
         writer.writeString(4, this.getUrl());
      }

      if(this.hasPriorityFlag()) {
         writer.writeInt32(5, this.getPriority());
      }

      if(this.hasExtraFlag()) {
         writer.writeString(6, this.getExtra());
      }

      if(this.hasTopicFlag()) {
         writer.writeString(7, this.getTopic());
      }

      if(this.hasSoundFlag()) {
         writer.writeString(8, this.getSound());
      }

      if(this.hasOptionsFlag()) {
         writer.writeMessage(9, this.getOptions());
      }

      if(this.hasTtlFlag()) {
         writer.writeInt32(10, this.getTtlValue());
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
      // Sized as uint32 to match writeTo. For example, type 5 takes 1 tag byte and 1 value byte.
      if(this.hasTypeFlag()) {
         size = initial + ProtoWriter.computeUInt32Size(1, this.getType());
      }

      int total = size;
      if(this.hasTitleFlag()) {
         total = size + ProtoWriter.computeStringSize(2, this.getTitle());
      }

      size = total;
      if(this.hasBodyFlag()) {
         size = total + ProtoWriter.computeStringSize(3, this.getBody());
      }

      total = size;
      if(this.hasUrlFlag()) {
         total = size + ProtoWriter.computeStringSize(4, this.getUrl());
      }

      size = total;
      if(this.hasPriorityFlag()) {
         size = total + ProtoWriter.computeInt32Size(5, this.getPriority());
      }

      total = size;
      if(this.hasExtraFlag()) {
         total = size + ProtoWriter.computeStringSize(6, this.getExtra());
      }

      size = total;
      if(this.hasTopicFlag()) {
         size = total + ProtoWriter.computeStringSize(7, this.getTopic());
      }

      total = size;
      if(this.hasSoundFlag()) {
         total = size + ProtoWriter.computeStringSize(8, this.getSound());
      }

      size = total;
      // computeMessageSize adds the tag, a length prefix and the nested bytes. For example, a
      // ClientExtra holding only enabled (2 bytes) adds 1 + 1 + 2 = 4.
      if(this.hasOptionsFlag()) {
         size = total + ProtoWriter.computeMessageSize(9, this.getOptions());
      }

      total = size;
      if(this.hasTtlFlag()) {
         // For example, ttl 3600 takes 1 tag byte plus 2 varint bytes, because 3600 lies between
         // 128 and 16383.
         total = size + ProtoWriter.computeInt32Size(10, this.getTtlValue());
      }

      this.cachedSize = total;
      return total;
   }
}
