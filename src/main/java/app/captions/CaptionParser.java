/*
 * Parses caption-service entries out of a byte buffer of tag and length records and answers time
 * queries with one fixed cue list. parseCaptions walks the records, rebuilding a list of K2.r_2
 * entries whenever it meets tag 134, and returns the stored tracks if no such tag appears. g, d, c
 * and f expose one entry at time 0: the stored tracks for times of 0 or more and an empty list
 * before that.
 */
package app.captions;

import B0.k_2;

import K2.I_2;
import K2.q_2;

import N2.r_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptionParser implements C3.d_2 {
   public final List tracks;

   /**
    * The ArrayList form keeps an unmodifiable view, while the List form stores the caller's list
    * directly.
    */
   public CaptionParser(ArrayList list) {
      this.tracks = Collections.unmodifiableList(list);
   }

   public CaptionParser(List list) {
      this.tracks = list;
   }

   public List parseCaptions(k_2 sampleBuffer) {
      byte[] data = (byte[])sampleBuffer.d;
      r_2 byteReader = new r_2(data);
      List list = this.tracks;

      while (byteReader.a() > 0) {
         int tag = byteReader.t();
         int length = byteReader.t();
         // capabilities is fixed from b plus length before the body is read, and it is what F
         // receives afterwards for tag 134 and every other tag alike.
         int capabilities = byteReader.b + length;

         // Tag 134 lists the caption services with their language and caption type.
         if (tag == 134) {
            // Each tag-134 record starts a fresh list, so the last such record in the buffer wins.
            list = new ArrayList();
            // Only the low five bits count, so there are 31 services at most.
            int numberOfServices = byteReader.t() & 31;

            boolean wideaspect;
            String mimeType;
            int accessibilityChannel;
            for(int i = 0; i < numberOfServices; ++i) {
               String language = byteReader.r(3, StandardCharsets.UTF_8);
               tag = byteReader.t();
               // The high bit picks the 708 type with the low six bits as channel, e.g. 197 gives
               // 197 & 63 = 5; without it the type is 608 on channel 1.
               if ((tag & 128) != 0) {
                  wideaspect = true;
               } else {
                  wideaspect = false;
               }

               if (wideaspect) {
                  accessibilityChannel = tag & 63;
                  mimeType = "application/cea-708";
               } else {
                  accessibilityChannel = 1;
                  mimeType = "application/cea-608";
               }

               byte flags = (byte)byteReader.t();
               byteReader.G(1);
               List initializationData = null;
               if (wideaspect) {
                  // wideaspect is reused here for bit 64 of flags, which becomes a one-byte
                  // initialization array, {1} or {0}; 608 entries keep null.
                  wideaspect = (flags & 64) != 0;
                  byte[] unusedBytes = N2.b_2.a;
                  initializationData = Collections.singletonList(wideaspect ? new byte[]{1} : new byte[]{0});
               }

               q_2 builder = new q_2();
               builder.m = I_2.m(mimeType);
               builder.d = language;
               builder.H = accessibilityChannel;
               builder.p = initializationData;
               list.add(new K2.r_2(builder));
            }
         }

         byteReader.F(capabilities);
      }

      return list;
   }

   @Override
   public int g() {
      return 1;
   }

   @Override
   public long d(int index) {
      N2.a.b(index == 0);
      return 0L;
   }

   @Override
   public int c(long time) {
      // Negative times give index 0 and all others -1, so c(-5) is 0 and c(0) is -1.
      return time < 0L ? 0 : -1;
   }

   @Override
   public List f(long time) {
      List cues;
      if (time >= 0L) {
         cues = this.tracks;
      } else {
         cues = Collections.EMPTY_LIST;
      }

      return cues;
   }
}
