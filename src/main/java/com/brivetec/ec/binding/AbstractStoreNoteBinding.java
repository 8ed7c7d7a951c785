/*
 * Exposes the note input box and store button as public final fields, set once by a subclass
 * constructor that registers zero observable local fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class AbstractStoreNoteBinding extends ViewDataBinding {

  public final Button btnStore;
  public final EditText edtNote;
  protected AbstractStoreNoteBinding(DataBindingComponent _bindingComponent, View _root,
      Button btnStore, EditText edtNote) {
    super(_bindingComponent, _root, 0);
    this.btnStore = btnStore;
    this.edtNote = edtNote;
  }
}
