package io.tpa.tpalib.protobuf;

import io.tpa.tpalib.protobuf.runtime.ByteString;
import io.tpa.tpalib.protobuf.runtime.ExtensionRegistryLite;
import io.tpa.tpalib.protobuf.runtime.GeneratedMessageLite;
import io.tpa.tpalib.protobuf.runtime.InvalidProtocolBufferException;
import io.tpa.tpalib.protobuf.runtime.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtobufMessages {

    public static final class BaseMessage extends GeneratedMessageLite<ProtobufMessages.BaseMessage, ProtobufMessages.BaseMessage.Builder> implements ProtobufMessages.BaseMessageOrBuilder {
        private int bitField0_;
        private double timestamp_;
        private java.lang.String date_ = "";
        private java.lang.String sessionUuid_ = "";
        private java.lang.String messageId_ = "";
        private java.lang.String deviceUuid_ = "";
        private ProtobufMessages.Feedback feedback_;
        private ProtobufMessages.SessionStart sessionStart_;
        private ProtobufMessages.SessionEnd sessionEnd_;
        private ProtobufMessages.SessionLog sessionLog_;
        private ProtobufMessages.AppEvent event_;
        private ProtobufMessages.TimingEvent timingEvent_;
        private ProtobufMessages.Issue issue_;
        private ProtobufMessages.InstallationEvent installation_;
        private ProtobufMessages.DoubleValueEvent doubleValueEvent_;
        private byte memoizedIsInitialized = 2;

        private BaseMessage() {}

        @java.lang.Override
        public double getTimestamp() {
            return timestamp_;
        }

        @java.lang.Override
        public boolean hasDate() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @java.lang.Override
        public java.lang.String getDate() {
            return date_;
        }

        @java.lang.Override
        public ByteString
                getDateBytes() {
            return ByteString.copyFromUtf8(date_);
        }

        @java.lang.Override
        public boolean hasDeviceUuid() {
            return ((bitField0_ & 0x00001000) != 0);
        }

        @java.lang.Override
        public java.lang.String getDeviceUuid() {
            return deviceUuid_;
        }

        @java.lang.Override
        public ByteString
                getDeviceUuidBytes() {
            return ByteString.copyFromUtf8(deviceUuid_);
        }

        @java.lang.Override
        public boolean hasFeedback() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @java.lang.Override
        public Feedback getFeedback() {
            return feedback_ == null ? Feedback.getDefaultInstance() : feedback_;
        }

        private void setFeedback(Feedback value) {
            value.getClass();
            feedback_ = value;
            bitField0_ |= 0x00000001;
        }

        private void mergeFeedback(Feedback value) {
            value.getClass();
            if (feedback_ != null && feedback_ != Feedback.getDefaultInstance()) {
                feedback_ = Feedback.newBuilder(feedback_).mergeFrom(value).buildPartial();
            } else {
                feedback_ = value;
            }
            bitField0_ |= 0x00000001;
        }

        private void clearFeedback() {
            feedback_ = null;
            bitField0_ &= ~0x00000001;
        }

        @java.lang.Override
        public boolean hasSessionStart() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @java.lang.Override
        public SessionStart getSessionStart() {
            return sessionStart_ == null ? SessionStart.getDefaultInstance() : sessionStart_;
        }

        private void setSessionStart(SessionStart value) {
            value.getClass();
            sessionStart_ = value;
            bitField0_ |= 0x00000002;
        }

        private void mergeSessionStart(SessionStart value) {
            value.getClass();
            if (sessionStart_ != null && sessionStart_ != SessionStart.getDefaultInstance()) {
                sessionStart_ = SessionStart.newBuilder(sessionStart_).mergeFrom(value).buildPartial();
            } else {
                sessionStart_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearSessionStart() {
            sessionStart_ = null;
            bitField0_ &= ~0x00000002;
        }

        @java.lang.Override
        public boolean hasSessionEnd() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @java.lang.Override
        public SessionEnd getSessionEnd() {
            return sessionEnd_ == null ? SessionEnd.getDefaultInstance() : sessionEnd_;
        }

        private void setSessionEnd(SessionEnd value) {
            value.getClass();
            sessionEnd_ = value;
            bitField0_ |= 0x00000004;
        }

        private void mergeSessionEnd(SessionEnd value) {
            value.getClass();
            if (sessionEnd_ != null && sessionEnd_ != SessionEnd.getDefaultInstance()) {
                sessionEnd_ = SessionEnd.newBuilder(sessionEnd_).mergeFrom(value).buildPartial();
            } else {
                sessionEnd_ = value;
            }
            bitField0_ |= 0x00000004;
        }

        private void clearSessionEnd() {
            sessionEnd_ = null;
            bitField0_ &= ~0x00000004;
        }

        @java.lang.Override
        public boolean hasSessionLog() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @java.lang.Override
        public SessionLog getSessionLog() {
            return sessionLog_ == null ? SessionLog.getDefaultInstance() : sessionLog_;
        }

        private void setSessionLog(SessionLog value) {
            value.getClass();
            sessionLog_ = value;
            bitField0_ |= 0x00000008;
        }

        private void mergeSessionLog(SessionLog value) {
            value.getClass();
            if (sessionLog_ != null && sessionLog_ != SessionLog.getDefaultInstance()) {
                sessionLog_ = SessionLog.newBuilder(sessionLog_).mergeFrom(value).buildPartial();
            } else {
                sessionLog_ = value;
            }
            bitField0_ |= 0x00000008;
        }

        private void clearSessionLog() {
            sessionLog_ = null;
            bitField0_ &= ~0x00000008;
        }

        @java.lang.Override
        public boolean hasEvent() {
            return ((bitField0_ & 0x00000040) != 0);
        }

        @java.lang.Override
        public AppEvent getEvent() {
            return event_ == null ? AppEvent.getDefaultInstance() : event_;
        }

        private void setEvent(AppEvent value) {
            value.getClass();
            event_ = value;
            bitField0_ |= 0x00000040;
        }

        private void mergeEvent(AppEvent value) {
            value.getClass();
            if (event_ != null && event_ != AppEvent.getDefaultInstance()) {
                event_ = AppEvent.newBuilder(event_).mergeFrom(value).buildPartial();
            } else {
                event_ = value;
            }
            bitField0_ |= 0x00000040;
        }

        private void clearEvent() {
            event_ = null;
            bitField0_ &= ~0x00000040;
        }

        @java.lang.Override
        public boolean hasTimingEvent() {
            return ((bitField0_ & 0x00000100) != 0);
        }

        @java.lang.Override
        public TimingEvent getTimingEvent() {
            return timingEvent_ == null ? TimingEvent.getDefaultInstance() : timingEvent_;
        }

        private void setTimingEvent(TimingEvent value) {
            value.getClass();
            timingEvent_ = value;
            bitField0_ |= 0x00000100;
        }

        private void mergeTimingEvent(TimingEvent value) {
            value.getClass();
            if (timingEvent_ != null && timingEvent_ != TimingEvent.getDefaultInstance()) {
                timingEvent_ = TimingEvent.newBuilder(timingEvent_).mergeFrom(value).buildPartial();
            } else {
                timingEvent_ = value;
            }
            bitField0_ |= 0x00000100;
        }

        private void clearTimingEvent() {
            timingEvent_ = null;
            bitField0_ &= ~0x00000100;
        }

        @java.lang.Override
        public boolean hasIssue() {
            return ((bitField0_ & 0x00000200) != 0);
        }

        @java.lang.Override
        public Issue getIssue() {
            return issue_ == null ? Issue.getDefaultInstance() : issue_;
        }

        private void setIssue(Issue value) {
            value.getClass();
            issue_ = value;
            bitField0_ |= 0x00000200;
        }

        private void mergeIssue(Issue value) {
            value.getClass();
            if (issue_ != null && issue_ != Issue.getDefaultInstance()) {
                issue_ = Issue.newBuilder(issue_).mergeFrom(value).buildPartial();
            } else {
                issue_ = value;
            }
            bitField0_ |= 0x00000200;
        }

        private void clearIssue() {
            issue_ = null;
            bitField0_ &= ~0x00000200;
        }

        @java.lang.Override
        public boolean hasInstallation() {
            return ((bitField0_ & 0x00000400) != 0);
        }

        @java.lang.Override
        public InstallationEvent getInstallation() {
            return installation_ == null ? InstallationEvent.getDefaultInstance() : installation_;
        }

        private void setInstallation(InstallationEvent value) {
            value.getClass();
            installation_ = value;
            bitField0_ |= 0x00000400;
        }

        private void mergeInstallation(InstallationEvent value) {
            value.getClass();
            if (installation_ != null && installation_ != InstallationEvent.getDefaultInstance()) {
                installation_ = InstallationEvent.newBuilder(installation_).mergeFrom(value)
                        .buildPartial();
            } else {
                installation_ = value;
            }
            bitField0_ |= 0x00000400;
        }

        private void clearInstallation() {
            installation_ = null;
            bitField0_ &= ~0x00000400;
        }

        @java.lang.Override
        public boolean hasMessageId() {
            return ((bitField0_ & 0x00000800) != 0);
        }

        @java.lang.Override
        public java.lang.String getMessageId() {
            return messageId_;
        }

        @java.lang.Override
        public ByteString
                getMessageIdBytes() {
            return ByteString.copyFromUtf8(messageId_);
        }

        private void setMessageId(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000800;
            messageId_ = value;
        }

        private void clearMessageId() {
            bitField0_ &= ~0x00000800;
            messageId_ = getDefaultInstance().getMessageId();
        }

        private void setMessageIdBytes(
                ByteString value) {
            messageId_ = value.toStringUtf8();
            bitField0_ |= 0x00000800;
        }

        private void setDeviceUuid(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00001000;
            deviceUuid_ = value;
        }

        private void clearDeviceUuid() {
            bitField0_ &= ~0x00001000;
            deviceUuid_ = getDefaultInstance().getDeviceUuid();
        }

        private void setDeviceUuidBytes(
                ByteString value) {
            deviceUuid_ = value.toStringUtf8();
            bitField0_ |= 0x00001000;
        }

        @java.lang.Override
        public boolean hasDoubleValueEvent() {
            return ((bitField0_ & 0x00002000) != 0);
        }

        @java.lang.Override
        public DoubleValueEvent getDoubleValueEvent() {
            return doubleValueEvent_ == null ? DoubleValueEvent.getDefaultInstance() : doubleValueEvent_;
        }

        private void setDoubleValueEvent(DoubleValueEvent value) {
            value.getClass();
            doubleValueEvent_ = value;
            bitField0_ |= 0x00002000;
        }

        private void mergeDoubleValueEvent(DoubleValueEvent value) {
            value.getClass();
            if (doubleValueEvent_ != null && doubleValueEvent_ != DoubleValueEvent.getDefaultInstance()) {
                doubleValueEvent_ = DoubleValueEvent.newBuilder(doubleValueEvent_)
                        .mergeFrom(value).buildPartial();
            } else {
                doubleValueEvent_ = value;
            }
            bitField0_ |= 0x00002000;
        }

        private void clearDoubleValueEvent() {
            doubleValueEvent_ = null;
            bitField0_ &= ~0x00002000;
        }

        private void setDate(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            date_ = value;
        }

        private void clearDate() {
            bitField0_ &= ~0x00000010;
            date_ = getDefaultInstance().getDate();
        }

        private void setDateBytes(
                ByteString value) {
            date_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }

        @java.lang.Override
        public boolean hasSessionUuid() {
            return ((bitField0_ & 0x00000020) != 0);
        }

        @java.lang.Override
        public java.lang.String getSessionUuid() {
            return sessionUuid_;
        }

        @java.lang.Override
        public ByteString
                getSessionUuidBytes() {
            return ByteString.copyFromUtf8(sessionUuid_);
        }

        private void setSessionUuid(
                java.lang.String value) {
            value.getClass();
            bitField0_ |= 0x00000020;
            sessionUuid_ = value;
        }

        private void clearSessionUuid() {
            bitField0_ &= ~0x00000020;
            sessionUuid_ = getDefaultInstance().getSessionUuid();
        }

        private void setSessionUuidBytes(
                ByteString value) {
            sessionUuid_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }

        @java.lang.Override
        public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000080) != 0);
        }

        private void setTimestamp(double value) {
            bitField0_ |= 0x00000080;
            timestamp_ = value;
        }

        private void clearTimestamp() {
            bitField0_ &= ~0x00000080;
            timestamp_ = 0.0;
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtobufMessages.BaseMessage();
                }
                case NEW_BUILDER: {
                    return new ProtobufMessages.BaseMessage.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "bitField0_",
                            "feedback_",
                            "sessionStart_",
                            "sessionEnd_",
                            "sessionLog_",
                            "date_",
                            "sessionUuid_",
                            "event_",
                            "timestamp_",
                            "timingEvent_",
                            "issue_",
                            "installation_",
                            "messageId_",
                            "deviceUuid_",
                            "doubleValueEvent_",
                    };
                    java.lang.String info =
                            "\u0001\u000e\u0000\u0001\u0001\u000e\u000e\u0000\u0000\u0004\u0001\t\u0000" +
                                    "\u0002\u0409\u0001\u0003\t\u0002\u0004\t\u0003\u0005\b\u0004\u0006\b\u0005\u0007" +
                                    "\u0409\u0006\b\u0000\u0007\t\u0409\b\n\t\t\u000b\t\n\f\b\u000b\r\b\f\u000e" +
                                    "\u0409\r";
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily created, double-checked under the class lock
                    Parser<ProtobufMessages.BaseMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProtobufMessages.BaseMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<ProtobufMessages.BaseMessage>(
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
                    memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final ProtobufMessages.BaseMessage DEFAULT_INSTANCE = new ProtobufMessages.BaseMessage();

        static {
            GeneratedMessageLite.registerDefaultInstance(BaseMessage.class, DEFAULT_INSTANCE);
        }

        public static ProtobufMessages.BaseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ProtobufMessages.BaseMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ProtobufMessages.BaseMessage.Builder newBuilder(ProtobufMessages.BaseMessage message) {
            return DEFAULT_INSTANCE.createBuilder(message);
        }

        public static ProtobufMessages.BaseMessage parseDelimitedFrom(InputStream stream)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static ProtobufMessages.BaseMessage parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
        }

        public static ProtobufMessages.BaseMessage parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        }

        private static volatile Parser<ProtobufMessages.BaseMessage> PARSER;

        public static Parser<ProtobufMessages.BaseMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
