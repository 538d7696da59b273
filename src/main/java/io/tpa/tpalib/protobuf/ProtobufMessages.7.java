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

    public interface SessionLogOrBuilder extends MessageLiteOrBuilder {
        String getLogLevel();
        ByteString getLogLevelBytes();
        boolean hasLogLevel();

        String getTag();
        ByteString getTagBytes();
        boolean hasTag();

        String getText();
        ByteString getTextBytes();
        boolean hasText();
    }

    public static final class SessionLog extends
            GeneratedMessageLite<SessionLog, SessionLog.Builder> implements
            SessionLogOrBuilder {
        private SessionLog() {
            logLevel_ = "";
            tag_ = "";
            text_ = "";
        }

        // optional string logLevel = 1;
        public static final int LOG_LEVEL_FIELD_NUMBER = 1;
        private static volatile Parser<SessionLog> PARSER;
        private void clearLogLevel() {
            bitField0_ = (bitField0_ & ~0x00000001);
            logLevel_ = getDefaultInstance().getLogLevel();
        }
        public static final class Builder extends
                GeneratedMessageLite.Builder<SessionLog, Builder> implements
                SessionLogOrBuilder {
            // Construct using ProtobufMessages.SessionLog.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }



            // optional string logLevel = 1;
            public Builder clearLogLevel() {
                copyOnWrite();
                instance.clearLogLevel();
                return this;
            }

            public Builder clearTag() {
                copyOnWrite();
                instance.clearTag();
                return this;
            }

            public Builder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }

            @java.lang.Override
            public String getLogLevel() {
                return instance.getLogLevel();
            }

            @java.lang.Override
            public ByteString getLogLevelBytes() {
                return instance.getLogLevelBytes();
            }

            @java.lang.Override
            public String getTag() {
                return instance.getTag();
            }

            @java.lang.Override
            public ByteString getTagBytes() {
                return instance.getTagBytes();
            }

            @java.lang.Override
            public String getText() {
                return instance.getText();
            }

            @java.lang.Override
            public ByteString getTextBytes() {
                return instance.getTextBytes();
            }

            @java.lang.Override
            public boolean hasLogLevel() {
                return instance.hasLogLevel();
            }

            @java.lang.Override
            public boolean hasTag() {
                return instance.hasTag();
            }

            @java.lang.Override
            public boolean hasText() {
                return instance.hasText();
            }

            public Builder setLogLevel(String value) {
                copyOnWrite();
                instance.setLogLevel(value);
                return this;
            }

            public Builder setLogLevelBytes(ByteString value) {
                copyOnWrite();
                instance.setLogLevelBytes(value);
                return this;
            }

            public Builder setTag(String value) {
                copyOnWrite();
                instance.setTag(value);
                return this;
            }

            public Builder setTagBytes(ByteString value) {
                copyOnWrite();
                instance.setTagBytes(value);
                return this;
            }

            public Builder setText(String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
            }
        }
        private void setLogLevel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            logLevel_ = value;
        }
        private void setLogLevelBytes(
                ByteString value) {
            logLevel_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public boolean hasLogLevel() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional string logLevel = 1;</code>
         */
        @java.lang.Override
        public String getLogLevel() {
            return logLevel_;
        }

        public ByteString getLogLevelBytes() {
            return ByteString.copyFromUtf8(logLevel_);
        }

        // optional string tag = 2;
        public static final int TAG_FIELD_NUMBER = 2;
        private int bitField0_;
        private static final SessionLog DEFAULT_INSTANCE;
        /**
         * <code>optional string logLevel = 1;</code>
         */
        private java.lang.String logLevel_;
        /**
         * <code>optional string tag = 2;</code>
         */
        private java.lang.String tag_;
        // optional string text = 3;
        public static final int TEXT_FIELD_NUMBER = 3;
        private void clearText() {
            bitField0_ = (bitField0_ & ~0x00000004);
            text_ = getDefaultInstance().getText();
        }
        public static SessionLog parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionLog parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SessionLog parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionLog parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionLog parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * <code>optional string tag = 2;</code>
         */
        @java.lang.Override
        public String getTag() {
            return tag_;
        }
        public static SessionLog parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionLog parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public ByteString getTagBytes() {
            return ByteString.copyFromUtf8(tag_);
        }

        public static SessionLog parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionLog parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionLog parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public boolean hasTag() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @java.lang.Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SessionLog();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"bitField0_", "logLevel_", "tag_", "text_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\b\0\u0002\b\u0001\u0003\b\u0002",
                            objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SessionLog> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionLog.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SessionLog>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }
        public static SessionLog parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionLog parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Builder newBuilder(
                SessionLog prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }
        private void clearTag() {
            bitField0_ = (bitField0_ & ~0x00000002);
            tag_ = getDefaultInstance().getTag();
        }
        private void setTag(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            tag_ = value;
        }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        private void setTagBytes(
                ByteString value) {
            tag_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        /**
         * <code>optional string text = 3;</code>
         */
        private java.lang.String text_;

        @java.lang.Override
        public String getText() {
            return text_;
        }

        private void setText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            text_ = value;
        }

        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(text_);
        }

        /**
         * <code>optional string text = 3;</code>
         */
        @java.lang.Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        private void setTextBytes(
                ByteString value) {
            text_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }
        public static SessionLog getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public static Parser<SessionLog> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new SessionLog();
            GeneratedMessageLite.registerDefaultInstance(SessionLog.class, DEFAULT_INSTANCE);
        }

    }

    public interface SessionEndOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class SessionEnd extends
            GeneratedMessageLite<SessionEnd, SessionEnd.Builder> implements
            SessionEndOrBuilder {
        private SessionEnd() {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<SessionEnd, Builder> implements
                SessionEndOrBuilder {
            // Construct using ProtobufMessages.SessionEnd.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        private static final SessionEnd DEFAULT_INSTANCE;
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(
                SessionEnd prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }
        public static SessionEnd parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionEnd parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SessionEnd parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionEnd parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionEnd parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionEnd parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionEnd parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionEnd parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionEnd parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionEnd parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SessionEnd parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionEnd parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @java.lang.Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SessionEnd();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SessionEnd> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionEnd.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SessionEnd>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }
        public static SessionEnd getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public static Parser<SessionEnd> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new SessionEnd();
            GeneratedMessageLite.registerDefaultInstance(SessionEnd.class, DEFAULT_INSTANCE);
        }

        private static volatile Parser<SessionEnd> PARSER;

    }

}
