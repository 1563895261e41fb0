/*
 * Works on three shared state holders, either switching a zone selection or deleting zones of one
 * type. For classId 0 and 1, it stores ZoneType.BLOCKED or FAVORITE in the first holder, an empty
 * list in the second and null in the third. For classId 2 and 3, it reads the first holder as a
 * list of GeoZone, writes back a list without BLOCKED or FAVORITE entries, and may reset the third
 * holder.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.delivery.GeoZone;
import app.delivery.ZoneType;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class FilterAction implements Function0 {
   public final int classId;
   public final R.c0_2 zones;
   public final R.c0_2 zonesDraft;
   public final R.c0_2 zoneType;

   public FilterAction(R.c0_2 zones, R.c0_2 zonesDraft, R.c0_2 zoneType, int classId) {
      this.classId = classId;
      this.zones = zones;
      this.zonesDraft = zonesDraft;
      this.zoneType = zoneType;
   }

   @Override
   public final Object invoke() {
      R.c0_2 zones;
      ArrayList kept;
      Iterator iterator;
      switch(classId) {
      case 0:
         this.zones.setValue(ZoneType.BLOCKED);
         this.zonesDraft.setValue(EmptyList.INSTANCE);
         this.zoneType.setValue(null);
         break;
      case 1:
         this.zones.setValue(ZoneType.FAVORITE);
         this.zonesDraft.setValue(EmptyList.INSTANCE);
         this.zoneType.setValue(null);
         break;
      case 2:
         zones = this.zones;
         // A new list is filled and stored rather than removing through the iterator, so the
         // holder receives a different list object. For example, [BLOCKED a, FAVORITE b] becomes
         // [b].
         kept = new ArrayList();
         iterator = ((Iterable)(List)zones.getValue()).iterator();

         // remove all blocked zones
         while(iterator.hasNext()) {
            Object zone = iterator.next();
            if (((GeoZone)zone).type != ZoneType.BLOCKED) {
               kept.add(zone);
            }
         }

         zones.setValue(kept);
         // The third holder gets an empty list only when the second holder currently holds
         // BLOCKED; otherwise it keeps its value.
         if ((ZoneType)this.zonesDraft.getValue() == ZoneType.BLOCKED) {
            this.zoneType.setValue(EmptyList.INSTANCE);
         }
         break;
      // Any classId other than 0, 1 or 2 reaches this branch, which mirrors the one above for
      // FAVORITE.
      default:
         zones = this.zones;
         kept = new ArrayList();
         iterator = ((Iterable)(List)zones.getValue()).iterator();

         // remove all favorite zones
         while(iterator.hasNext()) {
            Object zone = iterator.next();
            if (((GeoZone)zone).type != ZoneType.FAVORITE) {
               kept.add(zone);
            }
         }

         zones.setValue(kept);
         if ((ZoneType)this.zonesDraft.getValue() == ZoneType.FAVORITE) {
            this.zoneType.setValue(EmptyList.INSTANCE);
         }
      }

      return Unit.INSTANCE;
   }
}
