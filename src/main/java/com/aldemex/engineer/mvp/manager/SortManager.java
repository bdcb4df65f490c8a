/*
 * Sorts lists of report rows in place and formats fractions as percentages. Each row type has an
 * ascending and a descending method. In both, the int argument picks which getter to compare, and
 * Collections.sort is given an anonymous comparator that turns both values into Double through
 * Double.valueOf. Building lists are ordered either by the integer before a caller-given separator
 * or by the first two characters of the name. All the sorting and formatting methods are static
 * and touch no fields, so callers need no instance from getInstance to use them.
 */
package com.aldemex.engineer.mvp.manager;

import android.support.v7.app.AlertDialog;

import com.aldemex.engineer.mvp.net.result.BuildingDataBean;
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;
import com.aldemex.engineer.mvp.net.result.ProblemlistBean;
import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBean;
import com.aldemex.engineer.mvp.net.result.TasklistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds one lazily created instance, reached only through getInstance; the private constructor
 * stops other classes from creating more.
 */
public class SortManager {
    protected AlertDialog dialog;
    protected List<String> list = new ArrayList<String>();
    private Object object;
    private static SortManager sInstance;

    private SortManager() {
    }


    /**
     * The first call creates the instance and stores it in sInstance; every later call finds it
     * non-null and returns that same object.
     */
    public static SortManager getInstance() {
        if (sInstance == null) {
            sInstance = new SortManager();
        }
        return sInstance;
    }


    /**
     * Reorders the caller's list in place, largest first, by the getter that type selects: 0
     * plan_room, 1 delivery_room, 2 delivery_rate, 3 user_flaw, 4 delay_problem, 5 finish_problem,
     * 6 verify_problem, 7 timeout_problem. sortAsc uses the same indices, so one type value can
     * drive both directions.
     */
    public static void sortDesc(List<DeliverylistBean> deliverylist, final int type) {
        Collections.sort(deliverylist, new Comparator<DeliverylistBean>() {
            @Override
            public int compare(DeliverylistBean user1, DeliverylistBean user2) {
                // Comparing user2 against user1 reverses the natural Double order: values 3, 10, 7
                // come out as 10, 7, 3. Because they are compared as numbers and not as text, 10
                // ranks above 9.
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getPlan_room()).compareTo(Double.valueOf(user1.getPlan_room()));

                    case 1:
                        return Double.valueOf(user2.getDelivery_room()).compareTo(Double.valueOf(user1.getDelivery_room()));

                    case 2:
                        return Double.valueOf(user2.getDelivery_rate()).compareTo(Double.valueOf(user1.getDelivery_rate()));

                    case 3:
                        return Double.valueOf(user2.getUser_flaw()).compareTo(Double.valueOf(user1.getUser_flaw()));
                    case 4:
                        return Double.valueOf(user2.getDelay_problem()).compareTo(Double.valueOf(user1.getDelay_problem()));

                    case 5:
                        return Double.valueOf(user2.getFinish_problem()).compareTo(Double.valueOf(user1.getFinish_problem()));

                    case 6:
                        return Double.valueOf(user2.getVerify_problem()).compareTo(Double.valueOf(user1.getVerify_problem()));

                    case 7:
                        return Double.valueOf(user2.getTimeout_problem()).compareTo(Double.valueOf(user1.getTimeout_problem()));
                }
                // A type outside 0 to 7 makes every pair equal. Collections.sort is stable, so the
                // list then keeps its incoming order and no exception is raised.
                return 0;
            }
        });
    }

    /**
     * Descending sort of ProblemlistBean rows. The type index maps to 0 leakage, 1 tear, 2 hollow,
     * 3 stone_tile, 4 sanitary_lanterns, 5 door, 6 lamps_lanterns, 7 drawer, 8 inner_wall, 9
     * hardware, the same table sortFlawAsc uses.
     */
    public static void sortFlawDesc(List<ProblemlistBean> deliverylist, final int type) {
        Collections.sort(deliverylist, new Comparator<ProblemlistBean>() {
            @Override
            public int compare(ProblemlistBean user1, ProblemlistBean user2) {
                // Rows with equal values keep their earlier relative order because the sort is
                // stable. Sorting by one column and then by another therefore leaves tied rows in
                // the first column's order.
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getLeakage()).compareTo(Double.valueOf(user1.getLeakage()));

                    case 1:
                        return Double.valueOf(user2.getTear()).compareTo(Double.valueOf(user1.getTear()));

                    case 2:
                        return Double.valueOf(user2.getHollow()).compareTo(Double.valueOf(user1.getHollow()));

                    case 3:
                        return Double.valueOf(user2.getStone_tile()).compareTo(Double.valueOf(user1.getStone_tile()));

                    case 4:
                        return Double.valueOf(user2.getSanitary_lanterns()).compareTo(Double.valueOf(user1.getSanitary_lanterns()));

                    case 5:
                        return Double.valueOf(user2.getDoor()).compareTo(Double.valueOf(user1.getDoor()));

                    case 6:
                        return Double.valueOf(user2.getLamps_lanterns()).compareTo(Double.valueOf(user1.getLamps_lanterns()));

                    case 7:
                        return Double.valueOf(user2.getDrawer()).compareTo(Double.valueOf(user1.getDrawer()));

                    case 8:
                        return Double.valueOf(user2.getInner_wall()).compareTo(Double.valueOf(user1.getInner_wall()));

                    case 9:
                        return Double.valueOf(user2.getHardware()).compareTo(Double.valueOf(user1.getHardware()));
                }
                // Any type outside 0 to 9 leaves the list unchanged.
                return 0;
            }
        });
    }

    /**
     * Mirrors sortFlawDesc with user1 compared first, so smaller counts lead: door values 5, 0, 2
     * become 0, 2, 5.
     */
    public static void sortFlawAsc(List<ProblemlistBean> deliverylist, final int type) {
        Collections.sort(deliverylist, new Comparator<ProblemlistBean>() {
            @Override
            public int compare(ProblemlistBean user1, ProblemlistBean user2) {
                switch (type) {     // 升序
                    case 0:
                        return Double.valueOf(user1.getLeakage()).compareTo(Double.valueOf(user2.getLeakage()));

                    case 1:
                        return Double.valueOf(user1.getTear()).compareTo(Double.valueOf(user2.getTear()));

                    case 2:
                        return Double.valueOf(user1.getHollow()).compareTo(Double.valueOf(user2.getHollow()));

                    case 3:
                        return Double.valueOf(user1.getStone_tile()).compareTo(Double.valueOf(user2.getStone_tile()));

                    case 4:
                        return Double.valueOf(user1.getSanitary_lanterns()).compareTo(Double.valueOf(user2.getSanitary_lanterns()));

                    case 5:
                        return Double.valueOf(user1.getDoor()).compareTo(Double.valueOf(user2.getDoor()));

                    case 6:
                        return Double.valueOf(user1.getLamps_lanterns()).compareTo(Double.valueOf(user2.getLamps_lanterns()));

                    case 7:
                        return Double.valueOf(user1.getDrawer()).compareTo(Double.valueOf(user2.getDrawer()));

                    case 8:
                        return Double.valueOf(user1.getInner_wall()).compareTo(Double.valueOf(user2.getInner_wall()));

                    case 9:
                        return Double.valueOf(user1.getHardware()).compareTo(Double.valueOf(user2.getHardware()));
                }
                return 0;
            }
        });
    }

    /**
     * Formats a fraction as a whole-number percentage in the device's default locale; the point
     * argument plays no part in the result. For example, 0.5 gives "50%", and 0.125 gives "12%"
     * because NumberFormat's default HALF_EVEN rounding sends 12.5 to the even neighbour.
     */
    public static String format(double num, int point) {
        NumberFormat nf = NumberFormat.getPercentInstance(); //得到百分比实例
        nf.setMaximumFractionDigits(0); //不保留小数
        // The percent format multiplies by 100 itself, so callers pass 0.42 rather than 42.
        // Passing 42 yields "4,200%" in locales that group thousands with commas.
        return nf.format(num);
    }

    /**
     * Ascending counterpart of sortDesc, with the same eight type indices from 0 to 7.
     */
    public static void sortAsc(List<DeliverylistBean> deliverylist, final int type) {
        Collections.sort(deliverylist, new Comparator<DeliverylistBean>() {
            @Override
            public int compare(DeliverylistBean user1, DeliverylistBean user2) {
                switch (type) {     // 升序
                    case 0:
                        // Double.compareTo puts NaN after every number and -0.0 before 0.0, so the
                        // ordering stays consistent even for those values.
                        return Double.valueOf(user1.getPlan_room()).compareTo(Double.valueOf(user2.getPlan_room()));

                    case 1:
                        return Double.valueOf(user1.getDelivery_room()).compareTo(Double.valueOf(user2.getDelivery_room()));

                    case 2:
                        return Double.valueOf(user1.getDelivery_rate()).compareTo(Double.valueOf(user2.getDelivery_rate()));
                    case 3:
                        return Double.valueOf(user1.getUser_flaw()).compareTo(Double.valueOf(user2.getUser_flaw()));

                    case 4:
                        return Double.valueOf(user1.getDelay_problem()).compareTo(Double.valueOf(user2.getDelay_problem()));

                    case 5:
                        return Double.valueOf(user1.getFinish_problem()).compareTo(Double.valueOf(user2.getFinish_problem()));

                    case 6:
                        return Double.valueOf(user1.getVerify_problem()).compareTo(Double.valueOf(user2.getVerify_problem()));
                    case 7:
                        return Double.valueOf(user1.getTimeout_problem()).compareTo(Double.valueOf(user2.getTimeout_problem()));
                }
                // An out-of-range type leaves the order unchanged.
                return 0;
            }
        });
    }

    /**
     * Ascending sort of RepairlistBeanX rows. The indices are 0 delay_repair, 1 finish_repair, 2
     * abnormal_close, 3 not_deal_task, 4 evaluate_repair, 5 timeout_task, 6 deal_time, 7
     * repair_rate, 8 entirety_impression, shared with sortFixDesc.
     */
    public static void sortFixAsc(List<RepairlistBeanX> deliverylist, final int type) {
        Collections.sort(deliverylist, new Comparator<RepairlistBeanX>() {
            @Override
            public int compare(RepairlistBeanX user1, RepairlistBeanX user2) {
                switch (type) {     // 升序
                    case 0:
                        return Double.valueOf(user1.getDelay_repair()).compareTo(Double.valueOf(user2.getDelay_repair()));

                    case 1:
                        return Double.valueOf(user1.getFinish_repair()).compareTo(Double.valueOf(user2.getFinish_repair()));

                    case 2:
                        return Double.valueOf(user1.getAbnormal_close()).compareTo(Double.valueOf(user2.getAbnormal_close()));

                    case 3:
                        return Double.valueOf(user1.getNot_deal_task()).compareTo(Double.valueOf(user2.getNot_deal_task()));


                    case 4:
                        return Double.valueOf(user1.getEvaluate_repair()).compareTo(Double.valueOf(user2.getEvaluate_repair()));

                    case 5:
                        return Double.valueOf(user1.getTimeout_task()).compareTo(Double.valueOf(user2.getTimeout_task()));

                    case 6:
                        return Double.valueOf(user1.getDeal_time()).compareTo(Double.valueOf(user2.getDeal_time()));
                    case 7:

                        return Double.valueOf(user1.getRepair_rate()).compareTo(Double.valueOf(user2.getRepair_rate()));

                    case 8:

                        return Double.valueOf(user1.getEntirety_impression()).compareTo(Double.valueOf(user2.getEntirety_impression()));
                }
                // Any type outside 0 to 8 leaves the list in its incoming order.
                return 0;
            }
        });
    }

    /**
     * Descending mirror of sortFixAsc, using the same nine indices.
     */
    public static void sortFixDesc(List<RepairlistBeanX> deliverylist,
                                   final int type) {
        Collections.sort(deliverylist, new Comparator<RepairlistBeanX>() {
            @Override
            public int compare(RepairlistBeanX user1, RepairlistBeanX user2) {
                // deal_time values 4.5, 12, 0 come out as 12, 4.5, 0; fractional values order
                // correctly because both sides become Double.
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getDelay_repair()).compareTo(Double.valueOf(user1.getDelay_repair()));

                    case 1:

                        return Double.valueOf(user2.getFinish_repair()).compareTo(Double.valueOf(user1.getFinish_repair()));

                    case 2:
                        return Double.valueOf(user2.getAbnormal_close()).compareTo(Double.valueOf(user1.getAbnormal_close()));

                    case 3:
                        return Double.valueOf(user2.getNot_deal_task()).compareTo(Double.valueOf(user1.getNot_deal_task()));


                    case 4:
                        return Double.valueOf(user2.getEvaluate_repair()).compareTo(Double.valueOf(user1.getEvaluate_repair()));

                    case 5:
                        return Double.valueOf(user2.getTimeout_task()).compareTo(Double.valueOf(user1.getTimeout_task()));

                    case 6:

                        return Double.valueOf(user2.getDeal_time()).compareTo(Double.valueOf(user1.getDeal_time()));
                    case 7:

                        return Double.valueOf(user2.getRepair_rate()).compareTo(Double.valueOf(user1.getRepair_rate()));

                    case 8:

                        return Double.valueOf(user2.getEntirety_impression()).compareTo(Double.valueOf(user1.getEntirety_impression()));
                }
                return 0;
            }
        });

    }

    /**
     * Ascending sort of TasklistBeanX rows, with indices 0 unfinished, 1 noclose, 2 finished, 3
     * overtime, 4 handingtime, 5 closeper. In sortPerAsc and sortProviderAsc, index 1 means
     * finished instead, so a shared column index cannot be reused across these lists.
     */
    public static void sortComplainAsc(List<TasklistBeanX> deliverylist,
                                       final int type) {
        Collections.sort(deliverylist, new Comparator<TasklistBeanX>() {
            @Override
            public int compare(TasklistBeanX user1, TasklistBeanX user2) {
                switch (type) {     // 升序
                    case 0:
                        return Double.valueOf(user1.getUnfinished()).compareTo(Double.valueOf(user2.getUnfinished()));

                    case 1:
                        return Double.valueOf(user1.getNoclose()).compareTo(Double.valueOf(user2.getNoclose()));

                    case 2:
                        return Double.valueOf(user1.getFinished()).compareTo(Double.valueOf(user2.getFinished()));

                    case 3:
                        return Double.valueOf(user1.getOvertime()).compareTo(Double.valueOf(user2.getOvertime()));

                    case 4:
                        return Double.valueOf(user1.getHandingtime()).compareTo(Double.valueOf(user2.getHandingtime()));
                    case 5:
                        return Double.valueOf(user1.getCloseper()).compareTo(Double.valueOf(user2.getCloseper()));
                }
                return 0;
            }
        });
    }

    /**
     * Descending mirror of sortComplainAsc with the same six indices; an out-of-range type leaves
     * the order unchanged.
     */
    public static void sortComplainDesc(List<TasklistBeanX> deliverylist,
                                        final int type) {
        Collections.sort(deliverylist, new Comparator<TasklistBeanX>() {
            @Override
            public int compare(TasklistBeanX user1, TasklistBeanX user2) {
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getUnfinished()).compareTo(Double.valueOf(user1.getUnfinished()));

                    case 1:
                        return Double.valueOf(user2.getNoclose()).compareTo(Double.valueOf(user1.getNoclose()));

                    case 2:
                        return Double.valueOf(user2.getFinished()).compareTo(Double.valueOf(user1.getFinished()));

                    case 3:
                        return Double.valueOf(user2.getOvertime()).compareTo(Double.valueOf(user1.getOvertime()));

                    case 4:
                        return Double.valueOf(user2.getHandingtime()).compareTo(Double.valueOf(user1.getHandingtime()));
                    case 5:
                        return Double.valueOf(user2.getCloseper()).compareTo(Double.valueOf(user1.getCloseper()));
                }
                return 0;
            }
        });
    }

    /**
     * Ascending sort of TasklistBeanXX rows, with indices 0 unfinished, 1 finished, 2 noclose, 3
     * nodeal, 4 overtime, 5 handingtime, 6 closeper, 7 satisfaction.
     */
    public static void sortPerAsc(List<TasklistBeanXX> deliverylist,
                                  final int type) {
        Collections.sort(deliverylist, new Comparator<TasklistBeanXX>() {
            @Override
            public int compare(TasklistBeanXX user1, TasklistBeanXX user2) {
                switch (type) {     // 升序
                    case 0:
                        return Double.valueOf(user1.getUnfinished()).compareTo(Double.valueOf(user2.getUnfinished()));

                    case 1:
                        return Double.valueOf(user1.getFinished()).compareTo(Double.valueOf(user2.getFinished()));

                    case 2:
                        return Double.valueOf(user1.getNoclose()).compareTo(Double.valueOf(user2.getNoclose()));

                    case 3:
                        return Double.valueOf(user1.getNodeal()).compareTo(Double.valueOf(user2.getNodeal()));

                    case 4:
                        return Double.valueOf(user1.getOvertime()).compareTo(Double.valueOf(user2.getOvertime()));
                    case 5:
                        return Double.valueOf(user1.getHandingtime()).compareTo(Double.valueOf(user2.getHandingtime()));

                    case 6:
                        return Double.valueOf(user1.getCloseper()).compareTo(Double.valueOf(user2.getCloseper()));

                    case 7:
                        return Double.valueOf(user1.getSatisfaction()).compareTo(Double.valueOf(user2.getSatisfaction()));

                }
                return 0;
            }
        });
    }

    /**
     * Descending mirror of sortPerAsc, using the same eight indices.
     */
    public static void sortPerDesc(List<TasklistBeanXX> deliverylist,
                                   final int type) {
        Collections.sort(deliverylist, new Comparator<TasklistBeanXX>() {
            @Override
            public int compare(TasklistBeanXX user1, TasklistBeanXX user2) {
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getUnfinished()).compareTo(Double.valueOf(user1.getUnfinished()));

                    case 1:
                        return Double.valueOf(user2.getFinished()).compareTo(Double.valueOf(user1.getFinished()));

                    case 2:
                        return Double.valueOf(user2.getNoclose()).compareTo(Double.valueOf(user1.getNoclose()));

                    case 3:
                        return Double.valueOf(user2.getNodeal()).compareTo(Double.valueOf(user1.getNodeal()));

                    case 4:
                        return Double.valueOf(user2.getOvertime()).compareTo(Double.valueOf(user1.getOvertime()));
                    case 5:
                        return Double.valueOf(user2.getHandingtime()).compareTo(Double.valueOf(user1.getHandingtime()));

                    case 6:
                        return Double.valueOf(user2.getCloseper()).compareTo(Double.valueOf(user1.getCloseper()));
                    case 7:
                        return Double.valueOf(user2.getSatisfaction()).compareTo(Double.valueOf(user1.getSatisfaction()));

                }
                return 0;
            }
        });
    }

    /**
     * 供应商排序
     */
    public static void sortProviderAsc(List<TasklistBean> deliverylist,
                                       final int type) {
        // Ascending sort of TasklistBean rows, with indices 0 unfinished, 1 finished, 2
        // handingtime, 3 overtime, 4 repairper, 5 closeper; sortProviderDesc shares this table.
        Collections.sort(deliverylist, new Comparator<TasklistBean>() {
            @Override
            public int compare(TasklistBean user1, TasklistBean user2) {
                switch (type) {     // 升序
                    case 0:
                        return Double.valueOf(user1.getUnfinished()).compareTo(Double.valueOf(user2.getUnfinished()));

                    case 1:
                        return Double.valueOf(user1.getFinished()).compareTo(Double.valueOf(user2.getFinished()));

                    case 2:
                        return Double.valueOf(user1.getHandingtime()).compareTo(Double.valueOf(user2.getHandingtime()));

                    case 3:
                        return Double.valueOf(user1.getOvertime()).compareTo(Double.valueOf(user2.getOvertime()));

                    case 4:
                        return Double.valueOf(user1.getRepairper()).compareTo(Double.valueOf(user2.getRepairper()));
                    case 5:
                        return Double.valueOf(user1.getCloseper()).compareTo(Double.valueOf(user2.getCloseper()));

                }
                return 0;
            }
        });
    }

    /**
     * 供应商排序
     */
    public static void sortProviderDesc(List<TasklistBean> deliverylist,
                                        final int type) {
        // Descending mirror of sortProviderAsc. Index 4 here compares repairper, where the other
        // task lists compare overtime or handingtime.
        Collections.sort(deliverylist, new Comparator<TasklistBean>() {
            @Override
            public int compare(TasklistBean user1, TasklistBean user2) {
                switch (type) {     // 降序
                    case 0:
                        return Double.valueOf(user2.getUnfinished()).compareTo(Double.valueOf(user1.getUnfinished()));

                    case 1:
                        return Double.valueOf(user2.getFinished()).compareTo(Double.valueOf(user1.getFinished()));

                    case 2:
                        return Double.valueOf(user2.getHandingtime()).compareTo(Double.valueOf(user1.getHandingtime()));

                    case 3:
                        return Double.valueOf(user2.getOvertime()).compareTo(Double.valueOf(user1.getOvertime()));

                    case 4:
                        return Double.valueOf(user2.getRepairper()).compareTo(Double.valueOf(user1.getRepairper()));
                    case 5:
                        return Double.valueOf(user2.getCloseper()).compareTo(Double.valueOf(user1.getCloseper()));

                }
                return 0;
            }
        });
    }

    /**
     * 楼排序
     * @param lists
     * @param type
     */

    public static void sortAscBuilding( List<BuildingDataBean.BuildingList> lists, final String type) {
        // Orders buildings in ascending order by the integer that comes before the first match of
        // type in each name. String.split reads type as a regular expression, so a separator such
        // as "." or "|" must already be escaped by the caller.
        Collections.sort(lists, new Comparator<BuildingDataBean.BuildingList>() {

            @Override
            public int compare(BuildingDataBean.BuildingList user1, BuildingDataBean.BuildingList user2) {
                try {
                    try {
                        int number1 = 0;
                        int number2 = 0;
                        try {
                            // With type "-", the name "12-A" splits into "12" and "A", and 12 is
                            // parsed. A name without the separator is parsed whole, so "7" gives
                            // 7. A name made only of separators splits into an empty array, and
                            // the resulting index error is not caught; a null name throws as well.
                            number1 = Integer.parseInt(user1.getName().split(type)[0]);
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            number2 = Integer.parseInt(user2.getName().split(type)[0]);
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        }
                        // The sign of the difference decides the order: 3 and 12 give -9, so
                        // building 3 comes first. Names that failed to parse count as 0 and sort
                        // ahead of every positive number.
                        return number1 - number2;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
    }
    /**
     * 楼排序
     * @param lists
     */

    public static void sortAscOverBuilding( List<BuildingDataBean.BuildingList> lists) {
        // Orders buildings by their first two characters, compared as text by UTF-16 code unit.
        // "10" therefore precedes "9B", since '1' is below '9', and numbers sort numerically only
        // when names share a width. A name shorter than two characters makes substring throw out
        // of the sort. Names with the same first two characters keep their incoming order.
        Collections.sort(lists, new Comparator<BuildingDataBean.BuildingList>() {
            @Override
            public int compare(BuildingDataBean.BuildingList user1, BuildingDataBean.BuildingList user2) {
                    return (user1.getName().substring(0,2).compareTo(user2.getName().substring(0,2)));
            }
        });
    }
}
