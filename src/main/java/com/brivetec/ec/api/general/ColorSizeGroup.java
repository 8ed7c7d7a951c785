/*
 * Lists the sizes under one colour ID, each with an int MaxQuantity. It is not Parcelable.
 */
package com.brivetec.ec.api.general;

import java.util.List;

public final class ColorSizeGroup {

  public String ColorID;
  public List<SizeStock> SizeList;

  public final class SizeStock {
    public String SizeID;
    public int MaxQuantity;
  }
}
