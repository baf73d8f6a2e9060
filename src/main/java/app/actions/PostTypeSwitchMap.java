package app.actions;

// Maps PostType ordinals to the case numbers used when switching on a PostType.
public abstract class PostTypeSwitchMap {
   public static final int[] mapping;

   static {
      // Index 0 maps to 2, 1 to 1, 2 to 3 and 3 to 4; any later ordinal stays 0.
      int[] map = new int[PostType.values().length];
      try {
         PostType type = PostType.NOTE;
         map[1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         PostType type = PostType.NOTE;
         map[0] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         PostType type = PostType.NOTE;
         map[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         PostType type = PostType.NOTE;
         map[3] = 4;
      } catch (NoSuchFieldError e) {}
      mapping = map;
   }
}
