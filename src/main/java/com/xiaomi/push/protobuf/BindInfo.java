/*
 * Carries a name, an alias and an optional nested ClientExtra, and converts them to and from
 * protobuf wire bytes. Setters raise presence flags, which writeTo and computeSerializedSize both
 * test, so only set fields are emitted and counted, in field order 1 to 3. mergeFrom dispatches on
 * each tag and parses field 3 into a new ClientExtra, and parseFrom fills a fresh instance from a
 * byte array.
 */
package com.xiaomi.push.protobuf;

import java.io.IOException;

import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;

public final class BindInfo extends ProtoMessage {
   private String name = "";
   private boolean hasName = false;
   private String alias = "";
   private boolean hasAlias = false;
   /**
    * Stays null until it is set. Check hasOptionsFlag before using getOptions; writeTo and the
    * size sum only touch this field when the flag is up.
    */
   private ClientExtra options = null;
   private boolean hasOptions = false;
   private int cachedSize = -1;

   public final String getName() {
      return this.name;
   }

   public final BindInfo setName(String value) {
      this.hasName = true;
      this.name = value;
      return this;
   }

   public final boolean hasNameFlag() {
      return this.hasName;
   }

   public final String getAlias() {
      return this.alias;
   }

   public final BindInfo setAlias(String value) {
      this.hasAlias = true;
      this.alias = value;
      return this;
   }

   public final boolean hasAliasFlag() {
      return this.hasAlias;
   }

   public final ClientExtra getOptions() {
      return this.options;
   }

   public final BindInfo setOptions(ClientExtra value) {
      // Rejecting null means that whenever hasOptions is true there is an object for writeTo and
      // the size sum to use.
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

   public final BindInfo mergeFrom(ProtoReader reader) {
      while(true) {
         int fieldTag = reader.readTag();
         switch(fieldTag) {
         case 0:
            return this;
         case 10:
            this.setName(reader.readString());
            break;
         case 18:
            this.setAlias(reader.readString());
            break;
         // Tag 26 is field 3, length-delimited. A new ClientExtra is built on each occurrence, so
         // a second field 3 in the input replaces the first one instead of merging into it.
         case 26:
            ClientExtra parsedOptions = new ClientExtra();
            reader.readMessage(parsedOptions);
            this.setOptions(parsedOptions);
            break;
         default:
            // An unrecognised tag that parseUnknownField declines ends parsing, keeping what was
            // read.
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
      if(this.hasNameFlag()) {
         writer.writeString(1, this.getName());
      }

      if(this.hasAliasFlag()) {
         writer.writeString(2, this.getAlias());
      }

      if(this.hasOptionsFlag()) {
         writer.writeMessage(3, this.getOptions());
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
      if(this.hasNameFlag()) {
         size = initial + ProtoWriter.computeStringSize(1, this.getName());
      }

      int total = size;
      if(this.hasAliasFlag()) {
         total = size + ProtoWriter.computeStringSize(2, this.getAlias());
      }

      size = total;
      if(this.hasOptionsFlag()) {
         // computeMessageSize counts the tag, a length prefix and the nested bytes. For example,
         // an options message of 2 bytes under field 3 adds 1 + 1 + 2 = 4.
         size = total + ProtoWriter.computeMessageSize(3, this.getOptions());
      }

      this.cachedSize = size;
      return size;
   }

   public static BindInfo parseFrom(byte[] data) {
      return (BindInfo)(new BindInfo()).readFromBytes(data);
   }
}
