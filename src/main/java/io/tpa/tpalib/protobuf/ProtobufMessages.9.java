/*
 * Defines BaseMessage, a protobuf-lite message that carries common header fields (message id,
 * timestamp, date, device and session identifiers) alongside nested payload messages such as
 * installation, session, feedback, issue, log, timing and value events. Decoding goes through the
 * static parseFrom overloads, which all pass the shared DEFAULT_INSTANCE to GeneratedMessageLite
 * as the prototype to parse into. Construction goes through Builder, which wraps a message
 * instance: reads are forwarded straight to it, and writes call copyOnWrite first and then the
 * matching setter on the instance. BaseMessageOrBuilder is the read contract that both the message
 * and its Builder implement, so read-only code can accept either.
 */
package io.tpa.tpalib.protobuf;
import io.tpa.tpalib.protobuf.runtime.ByteString;
import io.tpa.tpalib.protobuf.runtime.CodedInputStream;
import io.tpa.tpalib.protobuf.runtime.ExtensionRegistryLite;
import io.tpa.tpalib.protobuf.runtime.GeneratedMessageLite;
import io.tpa.tpalib.protobuf.runtime.InvalidProtocolBufferException;
import io.tpa.tpalib.protobuf.runtime.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Serves as the enclosing namespace for the message types, so that BaseMessage and its payload
 * types are referred to through ProtobufMessages.
 */
public final class ProtobufMessages {
  /**
   * Each field has a hasX method alongside getX because protobuf getters return a default, not
   * null, for an unset field. Presence must therefore be checked with hasX, not by comparing the
   * value.
   */
  public interface BaseMessageOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasMessageId();
    String getMessageId();
    /**
     * String fields also expose a ByteString view, which gives the raw UTF-8 bytes without
     * building a Java String.
     */
    ByteString
        getMessageIdBytes();

    boolean hasTimestamp();
    double getTimestamp();

    boolean hasDate();
    String getDate();
    ByteString
        getDateBytes();

    boolean hasDeviceUuid();
    String getDeviceUuid();
    ByteString
        getDeviceUuidBytes();

    boolean hasSessionUuid();
    String getSessionUuid();
    ByteString
        getSessionUuidBytes();

    /**
     * Payload fields return nested message types, so getX on an unset payload yields that type's
     * empty value and hasX is the only reliable presence test.
     */
    boolean hasInstallation();
    InstallationEvent getInstallation();

    boolean hasSessionStart();
    SessionStart getSessionStart();

    boolean hasSessionEnd();
    SessionEnd getSessionEnd();

    boolean hasFeedback();
    Feedback getFeedback();

    boolean hasIssue();
    Issue getIssue();

    boolean hasSessionLog();
    SessionLog getSessionLog();

    boolean hasTimingEvent();
    TimingEvent getTimingEvent();

    boolean hasEvent();
    AppEvent getEvent();

    boolean hasDoubleValueEvent();
    DoubleValueEvent getDoubleValueEvent();
  }

  public  static final class BaseMessage extends
      GeneratedMessageLite<
          BaseMessage, BaseMessage.Builder> implements
      BaseMessageOrBuilder {

    /**
     * A single empty message shared by every parseFrom call and by every new Builder. The static
     * block assigns it when the class loads, before any of those can run.
     */
    private static final BaseMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BaseMessage();
    }

    /**
     * Uses the given registry to recognise extension fields. Like every overload here, it throws
     * InvalidProtocolBufferException when the bytes are not a well-formed encoding.
     */
    public static BaseMessage parseFrom(
        ByteBuffer buffer, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }
    /**
     * Has no registry argument, so the parse runs with no extensions registered.
     */
    public static BaseMessage parseFrom(
        ByteString string)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }
    public static BaseMessage parseFrom(
        ByteString string, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }
    /**
     * Reads the whole array as one encoded message, so an empty array decodes to a message with no
     * fields set.
     */
    public static BaseMessage parseFrom(byte[] bs)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
    }
    public static BaseMessage parseFrom(
        byte[] bs, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, lite);
    }
    /**
     * Consumes the stream as a single message with no length prefix, so anything after it in the
     * stream is treated as part of the same message.
     */
    public static BaseMessage parseFrom(InputStream stream)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }
    public static BaseMessage parseFrom(
        InputStream stream, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }
    /**
     * Starts reading at the coded stream's current position, so the caller owns any limits or
     * earlier reads on that stream.
     */
    public static BaseMessage parseFrom(
        CodedInputStream stream)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }
    public static BaseMessage parseFrom(
        CodedInputStream stream, ExtensionRegistryLite lite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    /**
     * Builder keeps a working message in the inherited instance field. Every mutator runs
     * copyOnWrite before touching it, so a message already returned from build is not altered by
     * later builder calls.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          BaseMessage, Builder> implements
        BaseMessageOrBuilder {
      /**
       * The constructor is private and starts from the empty DEFAULT_INSTANCE, so a fresh builder
       * reports no fields set.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasMessageId() { return instance.hasMessageId(); }
      public String getMessageId() { return instance.getMessageId(); }
      public ByteString
          getMessageIdBytes() { return instance.getMessageIdBytes(); }
      /**
       * Returns this, so calls can be chained, for example setMessageId then setTimestamp then
       * build.
       */
      public Builder setMessageId(
          String value) { copyOnWrite();
        instance.setMessageId(value);
        return this;  }
      /**
       * After clearing, hasMessageId reports false and getMessageId falls back to the field
       * default.
       */
      public Builder clearMessageId() { copyOnWrite();
        instance.clearMessageId();
        return this;  }
      /**
       * Stores the bytes as given, letting callers that already hold encoded text skip a String
       * round trip.
       */
      public Builder setMessageIdBytes(
          ByteString value) { copyOnWrite();
        instance.setMessageIdBytes(value);
        return this;  }

      public boolean hasTimestamp() { return instance.hasTimestamp(); }
      public double getTimestamp() { return instance.getTimestamp(); }
      /**
       * The timestamp is a double, so fractional values such as 12.5 are stored exactly as passed.
       */
      public Builder setTimestamp(double value) { copyOnWrite();
        instance.setTimestamp(value);
        return this;  }
      public Builder clearTimestamp() { copyOnWrite();
        instance.clearTimestamp();
        return this;  }

      public boolean hasDate() { return instance.hasDate(); }
      public String getDate() { return instance.getDate(); }
      public ByteString
          getDateBytes() { return instance.getDateBytes(); }
      public Builder setDate(
          String value) { copyOnWrite();
        instance.setDate(value);
        return this;  }
      /**
       * Follows the same copyOnWrite-then-delegate sequence as the other mutators; skipping
       * copyOnWrite could alter a message that was already built.
       */
      public Builder clearDate() { copyOnWrite();
        instance.clearDate();
        return this;  }
      public Builder setDateBytes(
          ByteString value) { copyOnWrite();
        instance.setDateBytes(value);
        return this;  }

      public boolean hasDeviceUuid() { return instance.hasDeviceUuid(); }
      public String getDeviceUuid() { return instance.getDeviceUuid(); }
      public ByteString
          getDeviceUuidBytes() { return instance.getDeviceUuidBytes(); }
      /**
       * Device and session identifiers are plain strings here; no format is checked at this level.
       */
      public Builder setDeviceUuid(
          String value) { copyOnWrite();
        instance.setDeviceUuid(value);
        return this;  }
      public Builder clearDeviceUuid() { copyOnWrite();
        instance.clearDeviceUuid();
        return this;  }
      public Builder setDeviceUuidBytes(
          ByteString value) { copyOnWrite();
        instance.setDeviceUuidBytes(value);
        return this;  }

      public boolean hasSessionUuid() { return instance.hasSessionUuid(); }
      public String getSessionUuid() { return instance.getSessionUuid(); }
      public ByteString
          getSessionUuidBytes() { return instance.getSessionUuidBytes(); }
      public Builder setSessionUuid(
          String value) { copyOnWrite();
        instance.setSessionUuid(value);
        return this;  }
      public Builder clearSessionUuid() { copyOnWrite();
        instance.clearSessionUuid();
        return this;  }
      public Builder setSessionUuidBytes(
          ByteString value) { copyOnWrite();
        instance.setSessionUuidBytes(value);
        return this;  }

      public boolean hasInstallation() { return instance.hasInstallation(); }
      public InstallationEvent getInstallation() { return instance.getInstallation(); }
      public Builder setInstallation(InstallationEvent value) { copyOnWrite();
        instance.setInstallation(value);
        return this;  }
      /**
       * Calls build on the given builder at this moment and stores that snapshot. Changes made to
       * that builder afterwards do not reach this message unless setInstallation is called again.
       */
      public Builder setInstallation(
          InstallationEvent.Builder builderForValue) { copyOnWrite();
        instance.setInstallation(builderForValue.build());
        return this;  }
      /**
       * Delegates to the message's merge rather than replacing the field, which differs from
       * setInstallation when an installation payload is already present.
       */
      public Builder mergeInstallation(InstallationEvent value) { copyOnWrite();
        instance.mergeInstallation(value);
        return this;  }
      /**
       * Drops the payload, so hasInstallation becomes false again.
       */
      public Builder clearInstallation() { copyOnWrite();
        instance.clearInstallation();
        return this;  }

      public boolean hasSessionStart() { return instance.hasSessionStart(); }
      public SessionStart getSessionStart() { return instance.getSessionStart(); }
      /**
       * The session start, session end, feedback and issue blocks below repeat the installation
       * pattern: a direct setter, a setter that snapshots a builder via build, a merge, and a
       * clear.
       */
      public Builder setSessionStart(SessionStart value) { copyOnWrite();
        instance.setSessionStart(value);
        return this;  }
      public Builder setSessionStart(
          SessionStart.Builder builderForValue) { copyOnWrite();
        instance.setSessionStart(builderForValue.build());
        return this;  }
      public Builder mergeSessionStart(SessionStart value) { copyOnWrite();
        instance.mergeSessionStart(value);
        return this;  }
      public Builder clearSessionStart() { copyOnWrite();
        instance.clearSessionStart();
        return this;  }

      public boolean hasSessionEnd() { return instance.hasSessionEnd(); }
      public SessionEnd getSessionEnd() { return instance.getSessionEnd(); }
      public Builder setSessionEnd(SessionEnd value) { copyOnWrite();
        instance.setSessionEnd(value);
        return this;  }
      /**
       * As with the installation setter, the session end is frozen when build is called here.
       */
      public Builder setSessionEnd(
          SessionEnd.Builder builderForValue) { copyOnWrite();
        instance.setSessionEnd(builderForValue.build());
        return this;  }
      public Builder mergeSessionEnd(SessionEnd value) { copyOnWrite();
        instance.mergeSessionEnd(value);
        return this;  }
      public Builder clearSessionEnd() { copyOnWrite();
        instance.clearSessionEnd();
        return this;  }

      public boolean hasFeedback() { return instance.hasFeedback(); }
      public Feedback getFeedback() { return instance.getFeedback(); }
      public Builder setFeedback(Feedback value) { copyOnWrite();
        instance.setFeedback(value);
        return this;  }
      /**
       * Builds the feedback snapshot immediately; editing the feedback builder later has no effect
       * on this message.
       */
      public Builder setFeedback(
          Feedback.Builder builderForValue) { copyOnWrite();
        instance.setFeedback(builderForValue.build());
        return this;  }
      public Builder mergeFeedback(Feedback value) { copyOnWrite();
        instance.mergeFeedback(value);
        return this;  }
      public Builder clearFeedback() { copyOnWrite();
        instance.clearFeedback();
        return this;  }

      public boolean hasIssue() { return instance.hasIssue(); }
      public Issue getIssue() { return instance.getIssue(); }
      public Builder setIssue(Issue value) { copyOnWrite();
        instance.setIssue(value);
        return this;  }
      public Builder setIssue(
          Issue.Builder builderForValue) { copyOnWrite();
        instance.setIssue(builderForValue.build());
        return this;  }
      /**
       * Merges into any issue already held instead of overwriting it.
       */
      public Builder mergeIssue(Issue value) { copyOnWrite();
        instance.mergeIssue(value);
        return this;  }
      public Builder clearIssue() { copyOnWrite();
        instance.clearIssue();
        return this;  }

      public boolean hasSessionLog() { return instance.hasSessionLog(); }
      public SessionLog getSessionLog() { return instance.getSessionLog(); }
      public Builder setSessionLog(SessionLog value) { copyOnWrite();
        instance.setSessionLog(value);
        return this;  }
      /**
       * Builds the log payload at call time, so the builder passed in can be reused for another
       * message without affecting this one.
       */
      public Builder setSessionLog(
          SessionLog.Builder builderForValue) { copyOnWrite();
        instance.setSessionLog(builderForValue.build());
        return this;  }
      public Builder mergeSessionLog(SessionLog value) { copyOnWrite();
        instance.mergeSessionLog(value);
        return this;  }
      public Builder clearSessionLog() { copyOnWrite();
        instance.clearSessionLog();
        return this;  }

      public boolean hasTimingEvent() { return instance.hasTimingEvent(); }
      public TimingEvent getTimingEvent() { return instance.getTimingEvent(); }
      /**
       * Each payload is stored in its own field. Setting the timing event on its own leaves the
       * other payload fields as they were.
       */
      public Builder setTimingEvent(TimingEvent value) { copyOnWrite();
        instance.setTimingEvent(value);
        return this;  }
      public Builder setTimingEvent(
          TimingEvent.Builder builderForValue) { copyOnWrite();
        instance.setTimingEvent(builderForValue.build());
        return this;  }
      public Builder mergeTimingEvent(TimingEvent value) { copyOnWrite();
        instance.mergeTimingEvent(value);
        return this;  }
      public Builder clearTimingEvent() { copyOnWrite();
        instance.clearTimingEvent();
        return this;  }

      public boolean hasEvent() { return instance.hasEvent(); }
      public AppEvent getEvent() { return instance.getEvent(); }
      public Builder setEvent(AppEvent value) { copyOnWrite();
        instance.setEvent(value);
        return this;  }
      /**
       * The general app event uses the field name event, so its accessors are hasEvent and
       * getEvent, not AppEvent-named ones.
       */
      public Builder setEvent(
          AppEvent.Builder builderForValue) { copyOnWrite();
        instance.setEvent(builderForValue.build());
        return this;  }
      public Builder mergeEvent(AppEvent value) { copyOnWrite();
        instance.mergeEvent(value);
        return this;  }
      public Builder clearEvent() { copyOnWrite();
        instance.clearEvent();
        return this;  }

      public boolean hasDoubleValueEvent() { return instance.hasDoubleValueEvent(); }
      public DoubleValueEvent getDoubleValueEvent() { return instance.getDoubleValueEvent(); }
      /**
       * As with every mutator in this builder, the value reaches the working instance only after
       * copyOnWrite has run.
       */
      public Builder setDoubleValueEvent(DoubleValueEvent value) { copyOnWrite();
        instance.setDoubleValueEvent(value);
        return this;  }
      public Builder setDoubleValueEvent(
          DoubleValueEvent.Builder builderForValue) { copyOnWrite();
        instance.setDoubleValueEvent(builderForValue.build());
        return this;  }
      /**
       * Merges with any value event already set rather than replacing it.
       */
      public Builder mergeDoubleValueEvent(DoubleValueEvent value) { copyOnWrite();
        instance.mergeDoubleValueEvent(value);
        return this;  }
      /**
       * Clears the last payload field. Each payload is cleared separately, so clearing one leaves
       * the header fields and the other payloads as they were.
       */
      public Builder clearDoubleValueEvent() { copyOnWrite();
        instance.clearDoubleValueEvent();
        return this;  }
    }

  }
}
