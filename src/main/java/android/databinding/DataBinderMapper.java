/*
 * Maps Android layout resource ids and layout tags to generated binding classes, so the data
 * binding runtime can build the right ViewDataBinding for an inflated view. getLayoutId turns a
 * tag string such as "layout/frag_todo_0" into a layout id. getDataBinder takes that id together
 * with the view and returns a binding by calling the matching generated class's bind method.
 * convertBrIdToString maps a numeric binding-property id to its name. Unknown tags, layout ids and
 * property ids give back 0 or null instead of throwing, and the caller decides what to do with
 * them.
 */
package android.databinding;

import android.view.View;

import com.aldemex.engineer.R;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;

  public DataBinderMapper() {
  }

  /**
   * Handles layouts with a single root view. Each case passes the view and the component to the
   * static bind method of that layout's generated class. Any id not listed falls through to null,
   * and that includes the 0 that getLayoutId returns for an unknown tag.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Java requires case labels to be compile-time constants, so every R.layout field used here
      // must be a final int in this module's R class.
      case  R.layout.activity_same_room:
        return com.aldemex.engineer.databinding.ActivitySameRoomBinding.bind(view, bindingComponent);
      case  R.layout.custom_item:
        return com.aldemex.engineer.databinding.CustomItemBinding.bind(view, bindingComponent);
      case  R.layout.fra_onstall_unit:
        return com.aldemex.engineer.databinding.FraOnstallUnitBinding.bind(view, bindingComponent);
      case  R.layout.frag_everdo_data:
        return com.aldemex.engineer.databinding.FragEverdoDataBinding.bind(view, bindingComponent);
      case  R.layout.frag_installment_list:
        return com.aldemex.engineer.databinding.FragInstallmentListBinding.bind(view, bindingComponent);
      case  R.layout.frag_onestall:
        return com.aldemex.engineer.databinding.FragOnestallBinding.bind(view, bindingComponent);
      case  R.layout.frag_onestall_floor:
        return com.aldemex.engineer.databinding.FragOnestallFloorBinding.bind(view, bindingComponent);
      case  R.layout.frag_onestall_list:
        return com.aldemex.engineer.databinding.FragOnestallListBinding.bind(view, bindingComponent);
      case  R.layout.frag_onestall_room:
        return com.aldemex.engineer.databinding.FragOnestallRoomBinding.bind(view, bindingComponent);
      case  R.layout.frag_onstall_building:
        return com.aldemex.engineer.databinding.FragOnstallBuildingBinding.bind(view, bindingComponent);
      case  R.layout.frag_project_list:
        return com.aldemex.engineer.databinding.FragProjectListBinding.bind(view, bindingComponent);
      case  R.layout.frag_room_list:
        return com.aldemex.engineer.databinding.FragRoomListBinding.bind(view, bindingComponent);
      case  R.layout.frag_search_customer:
        return com.aldemex.engineer.databinding.FragSearchCustomerBinding.bind(view, bindingComponent);
      case  R.layout.frag_task_mvp:
        return com.aldemex.engineer.databinding.FragTaskMvpBinding.bind(view, bindingComponent);
      case  R.layout.frag_task_search:
        return com.aldemex.engineer.databinding.FragTaskSearchBinding.bind(view, bindingComponent);
      case  R.layout.frag_todo:
        return com.aldemex.engineer.databinding.FragTodoBinding.bind(view, bindingComponent);
      case  R.layout.frag_todo_data:
        return com.aldemex.engineer.databinding.FragTodoDataBinding.bind(view, bindingComponent);
      case  R.layout.frg_task_ever_list:
        return com.aldemex.engineer.databinding.FrgTaskEverListBinding.bind(view, bindingComponent);
      case  R.layout.frg_task_list:
        return com.aldemex.engineer.databinding.FrgTaskListBinding.bind(view, bindingComponent);
      case  R.layout.frg_task_list_search:
        return com.aldemex.engineer.databinding.FrgTaskListSearchBinding.bind(view, bindingComponent);
      case  R.layout.item_frag_installment:
        return com.aldemex.engineer.databinding.ItemFragInstallmentBinding.bind(view, bindingComponent);
      case  R.layout.item_task_search:
        return com.aldemex.engineer.databinding.ItemTaskSearchBinding.bind(view, bindingComponent);
      case  R.layout.item_task_search_list:
        return com.aldemex.engineer.databinding.ItemTaskSearchListBinding.bind(view, bindingComponent);
    }
    // Null tells the caller that no binding class is registered for this layout id.
    return null;
  }

  /**
   * Variant for a layout that inflates into several root views. None of the layouts above is
   * handled this way, so this overload returns null for every id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Looks the tag up in two steps. It switches on String.hashCode first, which is cheap, and then
   * confirms with equals, because different strings can share a hash. For example,
   * "layout/frag_todo_0" lands in case 1281299967, equals matches, and the method returns
   * R.layout.frag_todo.
   */
  int getLayoutId(String tag) {
    // Null is answered before hashCode is called, because calling hashCode on a null tag would
    // throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -1896505645: {
        if(tag.equals("layout/item_task_search_list_0")) {
          return  R.layout.item_task_search_list;
        }
        // A string whose hash collides with a known tag but is not equal to it breaks out here.
        // Other cases are not tried, and the method ends at the final return 0.
        break;
      }
      case -1846033794: {
        if(tag.equals("layout/frag_search_customer_0")) {
          return  R.layout.frag_search_customer;
        }
        break;
      }
      case -1803994196: {
        if(tag.equals("layout/item_task_search_0")) {
          return  R.layout.item_task_search;
        }
        break;
      }
      case -1660370240: {
        if(tag.equals("layout/frg_task_list_0")) {
          return  R.layout.frg_task_list;
        }
        break;
      }
      case -1436131328: {
        if(tag.equals("layout/frag_onestall_floor_0")) {
          return  R.layout.frag_onestall_floor;
        }
        break;
      }
      case -1401219796: {
        if(tag.equals("layout/frag_onestall_list_0")) {
          return  R.layout.frag_onestall_list;
        }
        break;
      }
      case -1224029655: {
        if(tag.equals("layout/frag_onestall_room_0")) {
          return  R.layout.frag_onestall_room;
        }
        break;
      }
      case -447846270: {
        if(tag.equals("layout/fra_onstall_unit_0")) {
          return  R.layout.fra_onstall_unit;
        }
        break;
      }
      case -369209653: {
        if(tag.equals("layout/frag_onstall_building_0")) {
          return  R.layout.frag_onstall_building;
        }
        break;
      }
      case -240171477: {
        if(tag.equals("layout/frag_room_list_0")) {
          return  R.layout.frag_room_list;
        }
        break;
      }
      case 13215834: {
        if(tag.equals("layout/activity_same_room_0")) {
          return  R.layout.activity_same_room;
        }
        break;
      }
      case 64625773: {
        if(tag.equals("layout/custom_item_0")) {
          return  R.layout.custom_item;
        }
        break;
      }
      case 67363915: {
        if(tag.equals("layout/frag_task_search_0")) {
          return  R.layout.frag_task_search;
        }
        break;
      }
      case 381106653: {
        if(tag.equals("layout/frag_installment_list_0")) {
          return  R.layout.frag_installment_list;
        }
        break;
      }
      case 805131325: {
        if(tag.equals("layout/frag_project_list_0")) {
          return  R.layout.frag_project_list;
        }
        break;
      }
      case 1108087593: {
        if(tag.equals("layout/frag_everdo_data_0")) {
          return  R.layout.frag_everdo_data;
        }
        break;
      }
      case 1129804211: {
        if(tag.equals("layout/frag_onestall_0")) {
          return  R.layout.frag_onestall;
        }
        break;
      }
      case 1281299967: {
        if(tag.equals("layout/frag_todo_0")) {
          return  R.layout.frag_todo;
        }
        break;
      }
      case 1669516324: {
        if(tag.equals("layout/item_frag_installment_0")) {
          return  R.layout.item_frag_installment;
        }
        break;
      }
      case 1698926118: {
        if(tag.equals("layout/frag_task_mvp_0")) {
          return  R.layout.frag_task_mvp;
        }
        break;
      }
      case 1905910473: {
        if(tag.equals("layout/frg_task_list_search_0")) {
          return  R.layout.frg_task_list_search;
        }
        break;
      }
      case 1914491839: {
        if(tag.equals("layout/frg_task_ever_list_0")) {
          return  R.layout.frg_task_ever_list;
        }
        break;
      }
      case 2117266540: {
        if(tag.equals("layout/frag_todo_data_0")) {
          return  R.layout.frag_todo_data;
        }
        break;
      }
    }
    // 0 means no layout matched. getDataBinder has no case for 0, so passing this result on yields
    // null.
    return 0;
  }

  /**
   * The bounds check stops negative or too-large ids from throwing ArrayIndexOutOfBoundsException.
   * For example, id 2 returns "item", while id 6 or -1 returns null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * sKeys sits in a nested holder class, so the array is created only when InnerBrLookup is first
   * touched, which is the first convertBrIdToString call. The array index is the property id, so
   * the order of the entries must match the numeric property constants, with "_all" at index 0.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all",
        "data",
        "item",
        "itemP",
        "position",
        "type"};
  }
}
