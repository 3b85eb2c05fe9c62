/*
 * Names the places an ad area can sit; the content area is the only one.
 */
package com.mivorio.dev733677.app857188;

/** Where an ad area sits. */
public final class AdConfig {
   public enum Placement {
      CONTENT
   }
}
