package io.tpa.tpalib.protobuf;
import io.tpa.tpalib.protobuf.runtime.ByteString;
import io.tpa.tpalib.protobuf.runtime.CodedInputStream;
import io.tpa.tpalib.protobuf.runtime.ExtensionRegistryLite;
import io.tpa.tpalib.protobuf.runtime.GeneratedMessageLite;
import io.tpa.tpalib.protobuf.runtime.InvalidProtocolBufferException;
import io.tpa.tpalib.protobuf.runtime.MessageLiteOrBuilder;
import io.tpa.tpalib.protobuf.runtime.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtobufMessages {
  public static final class Feedback extends
      GeneratedMessageLite<
          Feedback, io.tpa.tpalib.protobuf.ProtobufMessages.Feedback.Builder> implements
      FeedbackOrBuilder {
    private static volatile Parser<Feedback> PARSER;
    private static final Feedback DEFAULT_INSTANCE = new Feedback();

    static {
      GeneratedMessageLite.registerDefaultInstance(Feedback.class, DEFAULT_INSTANCE);
    }

    private int bitField0_;

    private Feedback() {
      oBSOLETEDate_ = "";
      comment_ = "";
      oBSOLETESessionUuid_ = "";
      mimeType_ = "";
      media_ = ByteString.EMPTY;
    }
    public static final int OBSOLETE_DATE_FIELD_NUMBER = 1;
    private java.lang.String oBSOLETEDate_;
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return Whether the oBSOLETEDate field is set.
     */
    @java.lang.Override
    public boolean hasOBSOLETEDate() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return The oBSOLETEDate.
     */
    @java.lang.Override
    public java.lang.String getOBSOLETEDate() {
      return oBSOLETEDate_;
    }
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return The bytes for oBSOLETEDate.
     */
    @java.lang.Override
    public ByteString
        getOBSOLETEDateBytes() {
      return ByteString.copyFromUtf8(oBSOLETEDate_);
    }
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @param value The oBSOLETEDate to set.
     */
    private void setOBSOLETEDate(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      oBSOLETEDate_ = value;
    }
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "StringEquality"})
    private void clearOBSOLETEDate() {
      bitField0_ = (bitField0_ & ~0x00000001);
      oBSOLETEDate_ = getDefaultInstance().getOBSOLETEDate();
    }
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @param value The bytes for oBSOLETEDate to set.
     */
    private void setOBSOLETEDateBytes(
        ByteString value) {
      oBSOLETEDate_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    public static final int COMMENT_FIELD_NUMBER = 2;
    private java.lang.String comment_;
    /**
     * <code>optional string comment = 2;</code>
     * @return Whether the comment field is set.
     */
    @java.lang.Override
    public boolean hasComment() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string comment = 2;</code>
     * @return The comment.
     */
    @java.lang.Override
    public java.lang.String getComment() {
      return comment_;
    }
    /**
     * <code>optional string comment = 2;</code>
     * @return The bytes for comment.
     */
    @java.lang.Override
    public ByteString
        getCommentBytes() {
      return ByteString.copyFromUtf8(comment_);
    }
    /**
     * <code>optional string comment = 2;</code>
     * @param value The comment to set.
     */
    private void setComment(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      comment_ = value;
    }
    /**
     * <code>optional string comment = 2;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "StringEquality"})
    private void clearComment() {
      bitField0_ = (bitField0_ & ~0x00000002);
      comment_ = getDefaultInstance().getComment();
    }
    /**
     * <code>optional string comment = 2;</code>
     * @param value The bytes for comment to set.
     */
    private void setCommentBytes(
        ByteString value) {
      comment_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }
    public static final int OBSOLETE_SESSION_UUID_FIELD_NUMBER = 3;
    private java.lang.String oBSOLETESessionUuid_;
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return Whether the oBSOLETESessionUuid field is set.
     */
    @java.lang.Override
    public boolean hasOBSOLETESessionUuid() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return The oBSOLETESessionUuid.
     */
    @java.lang.Override
    public java.lang.String getOBSOLETESessionUuid() {
      return oBSOLETESessionUuid_;
    }
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return The bytes for oBSOLETESessionUuid.
     */
    @java.lang.Override
    public ByteString
        getOBSOLETESessionUuidBytes() {
      return ByteString.copyFromUtf8(oBSOLETESessionUuid_);
    }
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @param value The oBSOLETESessionUuid to set.
     */
    private void setOBSOLETESessionUuid(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      oBSOLETESessionUuid_ = value;
    }
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "StringEquality"})
    private void clearOBSOLETESessionUuid() {
      bitField0_ = (bitField0_ & ~0x00000004);
      oBSOLETESessionUuid_ = getDefaultInstance().getOBSOLETESessionUuid();
    }
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @param value The bytes for oBSOLETESessionUuid to set.
     */
    private void setOBSOLETESessionUuidBytes(
        ByteString value) {
      oBSOLETESessionUuid_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    public static final int MIME_TYPE_FIELD_NUMBER = 4;
    private java.lang.String mimeType_;
    /**
     * <code>optional string mime_type = 4;</code>
     * @return Whether the mimeType field is set.
     */
    @java.lang.Override
    public boolean hasMimeType() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string mime_type = 4;</code>
     * @return The mimeType.
     */
    @java.lang.Override
    public java.lang.String getMimeType() {
      return mimeType_;
    }
    /**
     * <code>optional string mime_type = 4;</code>
     * @return The bytes for mimeType.
     */
    @java.lang.Override
    public ByteString
        getMimeTypeBytes() {
      return ByteString.copyFromUtf8(mimeType_);
    }
    /**
     * <code>optional string mime_type = 4;</code>
     * @param value The mimeType to set.
     */
    private void setMimeType(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      mimeType_ = value;
    }
    /**
     * <code>optional string mime_type = 4;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "StringEquality"})
    private void clearMimeType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      mimeType_ = getDefaultInstance().getMimeType();
    }
    /**
     * <code>optional string mime_type = 4;</code>
     * @param value The bytes for mimeType to set.
     */
    private void setMimeTypeBytes(
        ByteString value) {
      mimeType_ = value.toStringUtf8();
      bitField0_ |= 0x00000008;
    }
    public static final int MEDIA_FIELD_NUMBER = 5;
    private ByteString media_;
    /**
     * <code>optional bytes media = 5;</code>
     * @return Whether the media field is set.
     */
    @java.lang.Override
    public boolean hasMedia() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional bytes media = 5;</code>
     * @return The media.
     */
    @java.lang.Override
    public ByteString getMedia() {
      return media_;
    }
    /**
     * <code>optional bytes media = 5;</code>
     * @param value The media to set.
     */
    private void setMedia(ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      media_ = value;
    }
    /**
     * <code>optional bytes media = 5;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "StringEquality"})
    private void clearMedia() {
      bitField0_ = (bitField0_ & ~0x00000010);
      media_ = getDefaultInstance().getMedia();
    }

    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(io.tpa.tpalib.protobuf.ProtobufMessages.Feedback prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          io.tpa.tpalib.protobuf.ProtobufMessages.Feedback, Builder> implements
        io.tpa.tpalib.protobuf.ProtobufMessages.FeedbackOrBuilder {
      // Construct using io.tpa.tpalib.protobuf.ProtobufMessages.Feedback.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @return Whether the oBSOLETEDate field is set.
       */
      @java.lang.Override
      public boolean hasOBSOLETEDate() {
        return instance.hasOBSOLETEDate();
      }
      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @return The oBSOLETEDate.
       */
      @java.lang.Override
      public java.lang.String getOBSOLETEDate() {
        return instance.getOBSOLETEDate();
      }
      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @return The bytes for oBSOLETEDate.
       */
      @java.lang.Override
      public ByteString
          getOBSOLETEDateBytes() {
        return instance.getOBSOLETEDateBytes();
      }
      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @param value The oBSOLETEDate to set.
       * @return This builder for chaining.
       */
      public Builder setOBSOLETEDate(
          java.lang.String value) {
        copyOnWrite();
        instance.setOBSOLETEDate(value);
        return this;
      }
      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearOBSOLETEDate() {
        copyOnWrite();
        instance.clearOBSOLETEDate();
        return this;
      }
      /**
       * <code>optional string OBSOLETE_date = 1;</code>
       * @param value The bytes for oBSOLETEDate to set.
       * @return This builder for chaining.
       */
      public Builder setOBSOLETEDateBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOBSOLETEDateBytes(value);
        return this;
      }

      /**
       * <code>optional string comment = 2;</code>
       * @return Whether the comment field is set.
       */
      @java.lang.Override
      public boolean hasComment() {
        return instance.hasComment();
      }
      /**
       * <code>optional string comment = 2;</code>
       * @return The comment.
       */
      @java.lang.Override
      public java.lang.String getComment() {
        return instance.getComment();
      }
      /**
       * <code>optional string comment = 2;</code>
       * @return The bytes for comment.
       */
      @java.lang.Override
      public ByteString
          getCommentBytes() {
        return instance.getCommentBytes();
      }
      /**
       * <code>optional string comment = 2;</code>
       * @param value The comment to set.
       * @return This builder for chaining.
       */
      public Builder setComment(
          java.lang.String value) {
        copyOnWrite();
        instance.setComment(value);
        return this;
      }
      /**
       * <code>optional string comment = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearComment() {
        copyOnWrite();
        instance.clearComment();
        return this;
      }
      /**
       * <code>optional string comment = 2;</code>
       * @param value The bytes for comment to set.
       * @return This builder for chaining.
       */
      public Builder setCommentBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCommentBytes(value);
        return this;
      }

      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @return Whether the oBSOLETESessionUuid field is set.
       */
      @java.lang.Override
      public boolean hasOBSOLETESessionUuid() {
        return instance.hasOBSOLETESessionUuid();
      }
      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @return The oBSOLETESessionUuid.
       */
      @java.lang.Override
      public java.lang.String getOBSOLETESessionUuid() {
        return instance.getOBSOLETESessionUuid();
      }
      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @return The bytes for oBSOLETESessionUuid.
       */
      @java.lang.Override
      public ByteString
          getOBSOLETESessionUuidBytes() {
        return instance.getOBSOLETESessionUuidBytes();
      }
      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @param value The oBSOLETESessionUuid to set.
       * @return This builder for chaining.
       */
      public Builder setOBSOLETESessionUuid(
          java.lang.String value) {
        copyOnWrite();
        instance.setOBSOLETESessionUuid(value);
        return this;
      }
      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearOBSOLETESessionUuid() {
        copyOnWrite();
        instance.clearOBSOLETESessionUuid();
        return this;
      }
      /**
       * <code>optional string OBSOLETE_session_uuid = 3;</code>
       * @param value The bytes for oBSOLETESessionUuid to set.
       * @return This builder for chaining.
       */
      public Builder setOBSOLETESessionUuidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOBSOLETESessionUuidBytes(value);
        return this;
      }

      /**
       * <code>optional string mime_type = 4;</code>
       * @return Whether the mimeType field is set.
       */
      @java.lang.Override
      public boolean hasMimeType() {
        return instance.hasMimeType();
      }
      /**
       * <code>optional string mime_type = 4;</code>
       * @return The mimeType.
       */
      @java.lang.Override
      public java.lang.String getMimeType() {
        return instance.getMimeType();
      }
      /**
       * <code>optional string mime_type = 4;</code>
       * @return The bytes for mimeType.
       */
      @java.lang.Override
      public ByteString
          getMimeTypeBytes() {
        return instance.getMimeTypeBytes();
      }
      /**
       * <code>optional string mime_type = 4;</code>
       * @param value The mimeType to set.
       * @return This builder for chaining.
       */
      public Builder setMimeType(
          java.lang.String value) {
        copyOnWrite();
        instance.setMimeType(value);
        return this;
      }
      /**
       * <code>optional string mime_type = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearMimeType() {
        copyOnWrite();
        instance.clearMimeType();
        return this;
      }
      /**
       * <code>optional string mime_type = 4;</code>
       * @param value The bytes for mimeType to set.
       * @return This builder for chaining.
       */
      public Builder setMimeTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMimeTypeBytes(value);
        return this;
      }

      /**
       * <code>optional bytes media = 5;</code>
       * @return Whether the media field is set.
       */
      @java.lang.Override
      public boolean hasMedia() {
        return instance.hasMedia();
      }
      /**
       * <code>optional bytes media = 5;</code>
       * @return The media.
       */
      @java.lang.Override
      public ByteString getMedia() {
        return instance.getMedia();
      }
      /**
       * <code>optional bytes media = 5;</code>
       * @param value The media to set.
       * @return This builder for chaining.
       */
      public Builder setMedia(ByteString value) {
        copyOnWrite();
        instance.setMedia(value);
        return this;
      }
      /**
       * <code>optional bytes media = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearMedia() {
        copyOnWrite();
        instance.clearMedia();
        return this;
      }
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new io.tpa.tpalib.protobuf.ProtobufMessages.Feedback();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            // Field names in the order the encoded message info refers to them.
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "oBSOLETEDate_",
              "comment_",
              "oBSOLETESessionUuid_",
              "mimeType_",
              "media_",
            };
            java.lang.String info =
                "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\0\u0001\b\0\u0002\b\u0001\u0003\b\u0002\u0004\b\u0003\u0005\n\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<io.tpa.tpalib.protobuf.ProtobufMessages.Feedback> parser = PARSER;
          if (parser == null) {
            synchronized (io.tpa.tpalib.protobuf.ProtobufMessages.Feedback.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<io.tpa.tpalib.protobuf.ProtobufMessages.Feedback>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    public static io.tpa.tpalib.protobuf.ProtobufMessages.Feedback getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<Feedback> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface FeedbackOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return Whether the oBSOLETEDate field is set.
     */
    boolean hasOBSOLETEDate();
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return The oBSOLETEDate.
     */
    java.lang.String getOBSOLETEDate();
    /**
     * <code>optional string OBSOLETE_date = 1;</code>
     * @return The bytes for oBSOLETEDate.
     */
    ByteString
        getOBSOLETEDateBytes();

    /**
     * <code>optional string comment = 2;</code>
     * @return Whether the comment field is set.
     */
    boolean hasComment();
    /**
     * <code>optional string comment = 2;</code>
     * @return The comment.
     */
    java.lang.String getComment();
    /**
     * <code>optional string comment = 2;</code>
     * @return The bytes for comment.
     */
    ByteString
        getCommentBytes();

    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return Whether the oBSOLETESessionUuid field is set.
     */
    boolean hasOBSOLETESessionUuid();
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return The oBSOLETESessionUuid.
     */
    java.lang.String getOBSOLETESessionUuid();
    /**
     * <code>optional string OBSOLETE_session_uuid = 3;</code>
     * @return The bytes for oBSOLETESessionUuid.
     */
    ByteString
        getOBSOLETESessionUuidBytes();

    /**
     * <code>optional string mime_type = 4;</code>
     * @return Whether the mimeType field is set.
     */
    boolean hasMimeType();
    /**
     * <code>optional string mime_type = 4;</code>
     * @return The mimeType.
     */
    java.lang.String getMimeType();
    /**
     * <code>optional string mime_type = 4;</code>
     * @return The bytes for mimeType.
     */
    ByteString
        getMimeTypeBytes();

    /**
     * <code>optional bytes media = 5;</code>
     * @return Whether the media field is set.
     */
    boolean hasMedia();
    /**
     * <code>optional bytes media = 5;</code>
     * @return The media.
     */
    ByteString getMedia();
  }
}
