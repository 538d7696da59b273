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

  public  static final class StringPair extends
      GeneratedMessageLite<
          StringPair, StringPair.Builder> implements
      StringPairOrBuilder {
    private StringPair() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = 2;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_ = "";
    /**
     * <code>optional string key = 1;</code>
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string key = 1;</code>
     * @return The key.
     */
    @Override
    public String getKey() {
      return key_;
    }
    /**
     * <code>optional string key = 1;</code>
     * @return The bytes for key.
     */
    @Override
    public  ByteString
        getKeyBytes() {
      return ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>optional string key = 1;</code>
     * @param value The key to set.
     */
    private void setKey(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      key_ = value;
    }
    /**
     * <code>optional string key = 1;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
        ByteString value) {
      key_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>optional string key = 1;</code>
     */
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      key_ = getDefaultInstance().getKey();
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_ = "";
    /**
     * <code>optional string value = 2;</code>
     * @return Whether the value field is set.
     */
    @Override
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string value = 2;</code>
     * @return The value.
     */
    @Override
    public String getValue() {
      return value_;
    }
    /**
     * <code>optional string value = 2;</code>
     * @return The bytes for value.
     */
    @Override
    public  ByteString
        getValueBytes() {
      return ByteString.copyFromUtf8(value_);
    }
    /**
     * <code>optional string value = 2;</code>
     * @param value The value to set.
     */
    private void setValue(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      value_ = value;
    }
    /**
     * <code>optional string value = 2;</code>
     * @param value The bytes for value to set.
     */
    private void setValueBytes(
        ByteString value) {
      value_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>optional string value = 2;</code>
     */
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      value_ = getDefaultInstance().getValue();
    }

    public static StringPair parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringPair parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringPair parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringPair parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StringPair parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringPair parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringPair parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StringPair prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          StringPair, Builder> implements
        StringPairOrBuilder {
      // Construct using io.tpa.tpalib.protobuf.ProtobufMessages.StringPair.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string key = 1;</code>
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        return instance.hasKey();
      }
      /**
       * <code>optional string key = 1;</code>
       * @return The key.
       */
      @Override
      public String getKey() {
        return instance.getKey();
      }
      /**
       * <code>optional string key = 1;</code>
       * @return The bytes for key.
       */
      @Override
      public  ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <code>optional string key = 1;</code>
       * @param value The key to set.
       * @return This builder for chaining.
       */
      public Builder setKey(
          String value) {
        copyOnWrite();
        instance.setKey(value);
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       * @param value The bytes for key to set.
       * @return This builder for chaining.
       */
      public Builder setKeyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setKeyBytes(value);
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }

      /**
       * <code>optional string value = 2;</code>
       * @return Whether the value field is set.
       */
      @Override
      public boolean hasValue() {
        return instance.hasValue();
      }
      /**
       * <code>optional string value = 2;</code>
       * @return The value.
       */
      @Override
      public String getValue() {
        return instance.getValue();
      }
      /**
       * <code>optional string value = 2;</code>
       * @return The bytes for value.
       */
      @Override
      public  ByteString
          getValueBytes() {
        return instance.getValueBytes();
      }
      /**
       * <code>optional string value = 2;</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(
          String value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
       * <code>optional string value = 2;</code>
       * @param value The bytes for value to set.
       * @return This builder for chaining.
       */
      public Builder setValueBytes(
          ByteString value) {
        copyOnWrite();
        instance.setValueBytes(value);
        return this;
      }
      /**
       * <code>optional string value = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StringPair();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "key_",
              "value_",
            };
            String info =
                "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\u0001\u0001\u0508\0\u0002\b\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<StringPair> parser = PARSER;
          if (parser == null) {
            synchronized (StringPair.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<StringPair>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final StringPair DEFAULT_INSTANCE;
    static {
      StringPair defaultInstance = new StringPair();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        StringPair.class, defaultInstance);
    }

    public static StringPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StringPair> PARSER;

    public static Parser<StringPair> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface StringPairOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string key = 1;</code>
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * <code>optional string key = 1;</code>
     * @return The key.
     */
    String getKey();
    /**
     * <code>optional string key = 1;</code>
     * @return The bytes for key.
     */
    ByteString
        getKeyBytes();

    /**
     * <code>optional string value = 2;</code>
     * @return Whether the value field is set.
     */
    boolean hasValue();
    /**
     * <code>optional string value = 2;</code>
     * @return The value.
     */
    String getValue();
    /**
     * <code>optional string value = 2;</code>
     * @return The bytes for value.
     */
    ByteString
        getValueBytes();
  }

  public  static final class Issue extends
      GeneratedMessageLite<
          Issue, Issue.Builder> implements
      IssueOrBuilder {
    private Issue() {
      report_ = "";
      kind_ = "";
    }
    private int bitField0_;
    public static final int REPORT_FIELD_NUMBER = 1;
    private String report_;
    /**
     * <code>optional string report = 1;</code>
     * @return Whether the report field is set.
     */
    @Override
    public boolean hasReport() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string report = 1;</code>
     * @return The report.
     */
    @Override
    public String getReport() {
      return report_;
    }
    /**
     * <code>optional string report = 1;</code>
     * @return The bytes for report.
     */
    @Override
    public  ByteString
        getReportBytes() {
      return ByteString.copyFromUtf8(report_);
    }
    /**
     * <code>optional string report = 1;</code>
     * @param value The report to set.
     */
    private void setReport(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      report_ = value;
    }
    /**
     * <code>optional string report = 1;</code>
     * @param value The bytes for report to set.
     */
    private void setReportBytes(
        ByteString value) {
      report_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>optional string report = 1;</code>
     */
    private void clearReport() {
      bitField0_ = (bitField0_ & ~0x00000001);
      report_ = getDefaultInstance().getReport();
    }

    public static final int FATAL_FIELD_NUMBER = 2;
    private boolean fatal_;
    /**
     * <code>optional bool fatal = 2;</code>
     * @return Whether the fatal field is set.
     */
    @Override
    public boolean hasFatal() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool fatal = 2;</code>
     * @return The fatal.
     */
    @Override
    public boolean getFatal() {
      return fatal_;
    }
    /**
     * <code>optional bool fatal = 2;</code>
     * @param value The fatal to set.
     */
    private void setFatal(boolean value) {
      bitField0_ |= 0x00000002;
      fatal_ = value;
    }
    /**
     * <code>optional bool fatal = 2;</code>
     */
    private void clearFatal() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fatal_ = false;
    }

    public static final int KIND_FIELD_NUMBER = 3;
    private String kind_;
    /**
     * <code>optional string kind = 3;</code>
     * @return Whether the kind field is set.
     */
    @Override
    public boolean hasKind() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string kind = 3;</code>
     * @return The kind.
     */
    @Override
    public String getKind() {
      return kind_;
    }
    /**
     * <code>optional string kind = 3;</code>
     * @return The bytes for kind.
     */
    @Override
    public  ByteString
        getKindBytes() {
      return ByteString.copyFromUtf8(kind_);
    }
    /**
     * <code>optional string kind = 3;</code>
     * @param value The kind to set.
     */
    private void setKind(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      kind_ = value;
    }
    /**
     * <code>optional string kind = 3;</code>
     * @param value The bytes for kind to set.
     */
    private void setKindBytes(
        ByteString value) {
      kind_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>optional string kind = 3;</code>
     */
    private void clearKind() {
      bitField0_ = (bitField0_ & ~0x00000004);
      kind_ = getDefaultInstance().getKind();
    }

    public static Issue parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Issue parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Issue parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Issue parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Issue parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Issue parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Issue parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Issue parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Issue parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Issue parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Issue parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Issue parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Issue prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Issue, Builder> implements
        IssueOrBuilder {
      // Construct using io.tpa.tpalib.protobuf.ProtobufMessages.Issue.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string report = 1;</code>
       * @return Whether the report field is set.
       */
      @Override
      public boolean hasReport() {
        return instance.hasReport();
      }
      /**
       * <code>optional string report = 1;</code>
       * @return The report.
       */
      @Override
      public String getReport() {
        return instance.getReport();
      }
      /**
       * <code>optional string report = 1;</code>
       * @return The bytes for report.
       */
      @Override
      public  ByteString
          getReportBytes() {
        return instance.getReportBytes();
      }
      /**
       * <code>optional string report = 1;</code>
       * @param value The report to set.
       * @return This builder for chaining.
       */
      public Builder setReport(
          String value) {
        copyOnWrite();
        instance.setReport(value);
        return this;
      }
      /**
       * <code>optional string report = 1;</code>
       * @param value The bytes for report to set.
       * @return This builder for chaining.
       */
      public Builder setReportBytes(
          ByteString value) {
        copyOnWrite();
        instance.setReportBytes(value);
        return this;
      }
      /**
       * <code>optional string report = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearReport() {
        copyOnWrite();
        instance.clearReport();
        return this;
      }

      /**
       * <code>optional bool fatal = 2;</code>
       * @return Whether the fatal field is set.
       */
      @Override
      public boolean hasFatal() {
        return instance.hasFatal();
      }
      /**
       * <code>optional bool fatal = 2;</code>
       * @return The fatal.
       */
      @Override
      public boolean getFatal() {
        return instance.getFatal();
      }
      /**
       * <code>optional bool fatal = 2;</code>
       * @param value The fatal to set.
       * @return This builder for chaining.
       */
      public Builder setFatal(boolean value) {
        copyOnWrite();
        instance.setFatal(value);
        return this;
      }
      /**
       * <code>optional bool fatal = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearFatal() {
        copyOnWrite();
        instance.clearFatal();
        return this;
      }

      /**
       * <code>optional string kind = 3;</code>
       * @return Whether the kind field is set.
       */
      @Override
      public boolean hasKind() {
        return instance.hasKind();
      }
      /**
       * <code>optional string kind = 3;</code>
       * @return The kind.
       */
      @Override
      public String getKind() {
        return instance.getKind();
      }
      /**
       * <code>optional string kind = 3;</code>
       * @return The bytes for kind.
       */
      @Override
      public  ByteString
          getKindBytes() {
        return instance.getKindBytes();
      }
      /**
       * <code>optional string kind = 3;</code>
       * @param value The kind to set.
       * @return This builder for chaining.
       */
      public Builder setKind(
          String value) {
        copyOnWrite();
        instance.setKind(value);
        return this;
      }
      /**
       * <code>optional string kind = 3;</code>
       * @param value The bytes for kind to set.
       * @return This builder for chaining.
       */
      public Builder setKindBytes(
          ByteString value) {
        copyOnWrite();
        instance.setKindBytes(value);
        return this;
      }
      /**
       * <code>optional string kind = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearKind() {
        copyOnWrite();
        instance.clearKind();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Issue();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "report_",
              "fatal_",
              "kind_",
            };
            String info =
                "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\b\0\u0002\u0007\u0001\u0003\b\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Issue> parser = PARSER;
          if (parser == null) {
            synchronized (Issue.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Issue>(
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


    private static final Issue DEFAULT_INSTANCE;
    static {
      Issue defaultInstance = new Issue();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Issue.class, defaultInstance);
    }

    public static Issue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Issue> PARSER;

    public static Parser<Issue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface IssueOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string report = 1;</code>
     * @return Whether the report field is set.
     */
    boolean hasReport();
    /**
     * <code>optional string report = 1;</code>
     * @return The report.
     */
    String getReport();
    /**
     * <code>optional string report = 1;</code>
     * @return The bytes for report.
     */
    ByteString
        getReportBytes();

    /**
     * <code>optional bool fatal = 2;</code>
     * @return Whether the fatal field is set.
     */
    boolean hasFatal();
    /**
     * <code>optional bool fatal = 2;</code>
     * @return The fatal.
     */
    boolean getFatal();

    /**
     * <code>optional string kind = 3;</code>
     * @return Whether the kind field is set.
     */
    boolean hasKind();
    /**
     * <code>optional string kind = 3;</code>
     * @return The kind.
     */
    String getKind();
    /**
     * <code>optional string kind = 3;</code>
     * @return The bytes for kind.
     */
    ByteString
        getKindBytes();
  }
}
