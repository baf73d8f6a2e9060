/*
 * Builds, once when the class loads, a table that maps each NotificationKind to a small case
 * number through its ordinal. A switch can then branch on mapping[kind.ordinal()].
 */
package app.home;

import com.vallazo.app.data.model.NotificationKind;

public abstract class NotificationKindMapping {
   public static final int[] $SwitchMap$com$vallazo$app$data$model$NotificationKind;

   static {
      // The array is sized to the enum's current constant count. Any slot not assigned below stays
      // 0, which matches none of the numbered cases 1 to 16.
      int[] mapping = new int[NotificationKind.values().length];
      // Each assignment has its own try block, so a constant missing from the NotificationKind on
      // the runtime classpath leaves only that slot at 0. The other kinds are still numbered. For
      // example, if MENTION were absent, every other kind would keep its number and only MENTION's
      // slot would stay 0.
      try {
         mapping[NotificationKind.GROUP_JOIN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.GROUP_POST.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.COMMENT_ON_YOUR_POST.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.COMMENT_ON_REACTED_POST.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.REACTION_ON_YOUR_POST.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.EVENT_CREATED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.EVENT_STARTING.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.EVENT_JOIN_REQUEST.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.EVENT_REQUEST_APPROVED.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.CHALLENGE_TARGETED.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.CHALLENGE_COMPLETED.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.RESULTS_IN.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.GAME_CREATED.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.MENTION.ordinal()] = 14;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.INVITE_REDEEMED.ordinal()] = 15;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NotificationKind.UNKNOWN.ordinal()] = 16;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$vallazo$app$data$model$NotificationKind = mapping;
   }
}
