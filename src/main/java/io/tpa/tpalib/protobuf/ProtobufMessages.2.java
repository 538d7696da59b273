package io.tpa.tpalib.protobuf;
import io.tpa.tpalib.protobuf.runtime.ByteString;
import io.tpa.tpalib.protobuf.runtime.CodedInputStream;
import io.tpa.tpalib.protobuf.runtime.ExtensionRegistryLite;
import io.tpa.tpalib.protobuf.runtime.GeneratedMessageLite;
import io.tpa.tpalib.protobuf.runtime.Internal;
import io.tpa.tpalib.protobuf.runtime.InvalidProtocolBufferException;
import io.tpa.tpalib.protobuf.runtime.MessageLiteOrBuilder;
import io.tpa.tpalib.protobuf.runtime.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtobufMessages {
  /**
   * Message carrying the update type of the installation.
   */
  public  static final class InstallationEvent extends
      GeneratedMessageLite<
          InstallationEvent, InstallationEvent.Builder> implements
      InstallationEventOrBuilder {
    private InstallationEvent() {
    }
    public enum UpdateType
        implements Internal.EnumLite {
      /**
       * <pre>
       * Product is unchanged.
       * </pre>
       *
       * <code>NO_CHANGE = 0;</code>
       */
      NO_CHANGE(0),
      /**
       * <pre>
       * Product is installed for the first time.
       * </pre>
       *
       * <code>FRESH_INSTALL = 1;</code>
       */
      FRESH_INSTALL(1),
      /**
       * <pre>
       * Product has been updated.
       * </pre>
       *
       * <code>UPDATE = 2;</code>
       */
      UPDATE(2),
      ;

      /**
       * <pre>
       * Product is unchanged.
       * </pre>
       *
       * <code>NO_CHANGE = 0;</code>
       */
      public static final int NO_CHANGE_VALUE = 0;
      /**
       * <pre>
       * Product is installed for the first time.
       * </pre>
       *
       * <code>FRESH_INSTALL = 1;</code>
       */
      public static final int FRESH_INSTALL_VALUE = 1;
      /**
       * <pre>
       * Product has been updated.
       * </pre>
       *
       * <code>UPDATE = 2;</code>
       */
      public static final int UPDATE_VALUE = 2;


      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static UpdateType valueOf(int value) {
        return forNumber(value);
      }

      public static UpdateType forNumber(int value) {
        switch (value) {
          case 0: return NO_CHANGE;
          case 1: return FRESH_INSTALL;
          case 2: return UPDATE;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<UpdateType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          UpdateType> internalValueMap =
            new Internal.EnumLiteMap<UpdateType>() {
              @Override
              public UpdateType findValueByNumber(int number) {
                return UpdateType.forNumber(number);
              }
            };

      public static Internal.EnumVerifier
          internalGetVerifier() {
        return UpdateTypeVerifier.INSTANCE;
      }

      private static final class UpdateTypeVerifier implements
           Internal.EnumVerifier {
              static final Internal.EnumVerifier
                  INSTANCE = new UpdateTypeVerifier();
              @Override
              public boolean isInRange(int number) {
                return UpdateType.forNumber(number) != null;
              }
            };

      private final int value;

      private UpdateType(int value) {
        this.value = value;
      }
    }
    private int bitField0_;
    public static final int UPDATE_TYPE_FIELD_NUMBER = 1;
    private int updateType_;
    /**
     * @return Whether the updateType field is set.
     */
    @Override
    public boolean hasUpdateType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The updateType, or NO_CHANGE for an unknown number.
     */
    @Override
    public UpdateType getUpdateType() {
      UpdateType result = UpdateType.forNumber(updateType_);
      return result == null ? UpdateType.NO_CHANGE : result;
    }
    /**
     * @param value The updateType to set.
     */
    private void setUpdateType(UpdateType value) {
      updateType_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearUpdateType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      updateType_ = 0;
    }

    public static InstallationEvent parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static InstallationEvent parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallationEvent parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static InstallationEvent parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallationEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static InstallationEvent parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static InstallationEvent parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input);
    }
    public static InstallationEvent parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InstallationEvent parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InstallationEvent parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static InstallationEvent parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input);
    }
    public static InstallationEvent parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(InstallationEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link InstallationEvent}.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          InstallationEvent, Builder> implements
        InstallationEventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the updateType field is set.
       */
      @Override
      public boolean hasUpdateType() {
        return instance.hasUpdateType();
      }
      /**
       * @return The updateType.
       */
      @Override
      public UpdateType getUpdateType() {
        return instance.getUpdateType();
      }
      /**
       * @param value The updateType to set.
       * @return This builder for chaining.
       */
      public Builder setUpdateType(UpdateType value) {
        copyOnWrite();
        instance.setUpdateType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUpdateType() {
        copyOnWrite();
        instance.clearUpdateType();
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
          return new InstallationEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "updateType_",
              UpdateType.internalGetVerifier(),
            };
            String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<InstallationEvent> parser = PARSER;
          if (parser == null) {
            synchronized (InstallationEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<InstallationEvent>(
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


    private static final InstallationEvent DEFAULT_INSTANCE;
    static {
      InstallationEvent defaultInstance = new InstallationEvent();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          InstallationEvent.class, defaultInstance);
    }

    public static InstallationEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<InstallationEvent> PARSER;

    public static Parser<InstallationEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

  }

  public interface InstallationEventOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the updateType field is set.
     */
    boolean hasUpdateType();
    /**
     * @return The updateType.
     */
    InstallationEvent.UpdateType getUpdateType();
  }

  /**
   * <pre>
   * String/byte[] pair.
   * </pre>
   */
  public  static final class StringBinaryPair extends
      GeneratedMessageLite<
          StringBinaryPair, StringBinaryPair.Builder> implements
      StringBinaryPairOrBuilder {
    private StringBinaryPair() {
      key_ = "";
      value_ = ByteString.EMPTY;
    }
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The key.
     */
    @Override
    public String getKey() {
      return key_;
    }
    /**
     * @return The bytes for key.
     */
    @Override
    public ByteString
        getKeyBytes() {
      return ByteString.copyFromUtf8(key_);
    }
    /**
     * @param value The key to set.
     */
    private void setKey(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      key_ = value;
    }
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      key_ = getDefaultInstance().getKey();
    }
    /**
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
        ByteString value) {
      key_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private ByteString value_;
    /**
     * @return Whether the value field is set.
     */
    @Override
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The value.
     */
    @Override
    public ByteString getValue() {
      return value_;
    }
    /**
     * @param value The value to set.
     */
    private void setValue(ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      value_ = value;
    }
    private void clearValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      value_ = getDefaultInstance().getValue();
    }

    public static StringBinaryPair parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static StringBinaryPair parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringBinaryPair parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static StringBinaryPair parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringBinaryPair parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data);
    }
    public static StringBinaryPair parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringBinaryPair parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input);
    }
    public static StringBinaryPair parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StringBinaryPair parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static StringBinaryPair parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringBinaryPair parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input);
    }
    public static StringBinaryPair parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
                 DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StringBinaryPair prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * String/byte[] pair.
     * </pre>
     */
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          StringBinaryPair, Builder> implements
        StringBinaryPairOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        return instance.hasKey();
      }
      /**
       * @return The key.
       */
      @Override
      public String getKey() {
        return instance.getKey();
      }
      /**
       * @return The bytes for key.
       */
      @Override
      public ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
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
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        copyOnWrite();
        instance.clearKey();
        return this;
      }
      /**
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
       * @return Whether the value field is set.
       */
      @Override
      public boolean hasValue() {
        return instance.hasValue();
      }
      /**
       * @return The value.
       */
      @Override
      public ByteString getValue() {
        return instance.getValue();
      }
      /**
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(ByteString value) {
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      /**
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
          return new StringBinaryPair();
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
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u0508\u0000\u0002\n" +
                "\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<StringBinaryPair> parser = PARSER;
          if (parser == null) {
            synchronized (StringBinaryPair.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<StringBinaryPair>(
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

    // 2 = not yet computed, 1 = initialized, 0 = not initialized
    private byte memoizedIsInitialized = 2;

    private static final StringBinaryPair DEFAULT_INSTANCE;
    static {
      StringBinaryPair defaultInstance = new StringBinaryPair();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
          StringBinaryPair.class, defaultInstance);
    }

    public static StringBinaryPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StringBinaryPair> PARSER;

    public static Parser<StringBinaryPair> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

  }

  public interface StringBinaryPairOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * @return The key.
     */
    String getKey();
    /**
     * @return The bytes for key.
     */
    ByteString
        getKeyBytes();

    /**
     * @return Whether the value field is set.
     */
    boolean hasValue();
    /**
     * @return The value.
     */
    ByteString getValue();
  }
}
