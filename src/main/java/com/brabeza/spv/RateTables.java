package com.brabeza.spv;

import com.brabeza.Category;
import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.Period;
import com.brabeza.RateFunction;
import com.brabeza.Schedule;
import com.brabeza.Tariff;
import com.brabeza.TimeUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages three data structures:
 * HashMap<Tariff, ArrayList<HashMap<Date, Duration>>> rateCache;
 * HashMap<Group, ArrayList<Tariff>> byGroup;
 * HashMap<Category, ArrayList<Tariff>> byCategory;
 *
 */

public class RateTables {
	private static HashMap<Tariff, ArrayList<HashMap<Date, Duration>>> rateCache;
	private static HashMap<Group, ArrayList<Tariff>> byGroup;
	private static HashMap<Category, ArrayList<Tariff>> byCategory;
	private static String[] labels;
	private static final Duration zero;
	private static final HashMap<Date, Duration> emptyResult;
	private static final String logTag;
	
	static {
		// the log message is stored XOR-encoded with a five character key
		char[] chars = "".toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 97;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 97;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		logTag = new String(chars).intern();
		rateCache = new HashMap<Tariff, ArrayList<HashMap<Date, Duration>>>();
		byGroup = new HashMap<Group, ArrayList<Tariff>>();
		byCategory = new HashMap<Category, ArrayList<Tariff>>();
		
		// one slot per view
		labels = new String[5];
		zero = new Duration(0.0, TimeUnit.MINUTES);
		emptyResult = new HashMap<Date, Duration>();
	}
	
	/**
	 * Rebuilds the tariff cache and the group and category indexes
	 * from the tariffs of the given Schedule.
	 * @param sched  --  The Schedule holding the tariffs
	 */
	public static void rebuildIndex(Schedule sched) {
		Tariff tariff = null;
		ArrayList<HashMap<Date, Duration>> arrayL = null;
		Counter counter = null;
		HashMap<Group, Counter> gmap;
		HashMap<Category, Counter> cmap;
		Iterator<Tariff> iter;
		LinkedList<Tariff> tariffs;
		
		byGroup.clear();
		rateCache.clear();
		byCategory.clear();
		gmap = new HashMap<Group, Counter>();
		cmap = new HashMap<Category, Counter>();
		tariffs = sched.tariffs();
		iter = tariffs.iterator();
		
		while (iter.hasNext()) {
			// prepare for placing Tariff in cache hashmap, one slot per view
			tariff = iter.next();
			arrayL = new ArrayList<HashMap<Date, Duration>>(5);
			arrayL.add(null);
			arrayL.add(null);
			arrayL.add(null);
			arrayL.add(null);
			arrayL.add(null);
			rateCache.put(tariff, arrayL);
			
			counter = gmap.get(tariff.group());
			
			if (null == counter) {
				gmap.put(tariff.group(), new Counter(1));
			} else {
				counter.increment();
			}
			
			counter = cmap.get(tariff.category());
			
			if (null == counter) {
				cmap.put(tariff.category(), new Counter(1));
			} else {
				counter.increment();
			}
		}
		
		iter = tariffs.iterator();
		
		while (iter.hasNext()) {
			tariff = iter.next();
			counter = gmap.get(tariff.group());
			
			// Prepare for placing Tariff into collection grouped
			// by Group. The ArrayList is sized by the counted tariffs.
			ArrayList<Tariff> groupCol = byGroup.get(tariff.group());
			
			if (null == groupCol) {
				groupCol = new ArrayList<Tariff>(counter.value());
				byGroup.put(tariff.group(), groupCol);
			}
				
			groupCol.add(tariff);
			

			counter = cmap.get(tariff.category());
			ArrayList<Tariff> categCol;
			
			categCol = byCategory.get(tariff.category());
			
			
			if (null == categCol) {
				categCol = new ArrayList<Tariff>(counter.value());
				byCategory.put(tariff.category(), categCol);
			}
			
			categCol.add(tariff);
		}

	}
	
	public static Duration amountFor(Tariff target, Date day, int field) {
		Duration msg = null;
		
		// time-of-use tariffs are cached per view
		if (8 == target.type()) {
			ArrayList<HashMap<Date, Duration>> cachedTariff = rateCache.get(target);
			HashMap<Date, Duration> map = cachedTariff.get(field);
			
			if (null == map) {
				map = buildCache(target, field);
				cachedTariff.set(field, map);
			}
			
			msg = map.get(day);
		} else {
			msg = computeAmount(target, day, field);
		}
		
		return msg;
	}
	
	/**
	 * Gets the Duration for the Tariff on the Date given.
	 * @param target  --  The Tariff to be calculated
	 * @param day     --  The specific day to be calculated
	 * @param field   --  The current view in-force in the UI
	 * @return        --  The total Duration of the tariff on the Date
	 *                    range.
	 */
	private static Duration computeAmount(Tariff target, Date day, int field) {
		Duration msg = null;
		
		if (null == target.group()) {
			return msg;
		}
		
		RateFunction func = target.category().rateFunction();
		
		if (null == func) {
			return msg;
		}
		
		Date startDate = target.startDate();
		
		if (null == startDate) {
			return msg;
		}
		
		Date endDate = target.endDate();
		
		if (null == endDate) {
			return msg;
		}
		
		double rate = target.rate();
		rate /= 100.0; // convert rate to whole number decimal,
		// e.g., 10% to 0.10
		
		GregorianCalendar  gcstart = 
				(GregorianCalendar  )GregorianCalendar.getInstance();
		gcstart.setTime(startDate);
		long startTime = gcstart.getTimeInMillis();
		
		GregorianCalendar gcday = 
				(GregorianCalendar)GregorianCalendar.getInstance();
		gcday.setTime(day);
		Calendars.align(gcday, false);
		
		GregorianCalendar  galigned = (GregorianCalendar)gcstart.clone();
		Calendars.align(galigned, false);
		
		boolean isStartDate = false;
		
		if (galigned.equals(gcday)) {
			isStartDate = true;
		}
		
		double[] profile = Profiles.profile(target.type());
		double work = target.duration().convert(TimeUnit.MINUTES).amount();
		double[] threshs = new double[10];
		
		
		// Set Thresholds: Amount to be led up to, which is
		// represented by the cap.
		for (int cnt0 = 0; cnt0 < threshs.length; cnt0++) {
			threshs[cnt0] = target.unitCap();
		}
		
		double totalDur = 0.0;
		int tier = 0;
		double offSetLead = 0;
		double carry = 0.0;
		
		GregorianCalendar gctmp = (GregorianCalendar)gcday.clone();
		int inc = 1;
		
		
		switch (field) {
			case 2:
				gctmp.add(Calendar.DATE, 7);
				break;
			case 1:
				gctmp.add(Calendar.DATE, 3);
				break;
			case 3:
			case 4:
				Calendars.align(gcday, true);
				gctmp.setTimeInMillis(gcday.getTimeInMillis());
				gctmp.add(Calendar.MONTH, inc);
				break;
			default:
				gctmp.add(Calendar.DATE, inc);
		}
		
		gctmp.add(Calendar.MILLISECOND, -1);
		
		if(gcstart.after(gctmp)) {
			return msg;	//null
		} 
		
		if (target.endDate().getTime() < gcday.getTimeInMillis()) {
			return msg;	//null
		}
		
		long end;
		
		// clip the end of the range to the end date of the tariff
		if ( target.endDate().before(gctmp.getTime())) {
			end = target.endDate().getTime();
		} else {
			end = gctmp.getTimeInMillis();
		}
		
		double amount = 0.0;
		
		if (isStartDate) {
			amount = func.between(startTime, end);
		} else {
			amount = func.between(Math.max(startTime, gcday.getTimeInMillis()), end);
		}
		
		amount = amount * rate;
		boolean partialTier = false;
		GregorianCalendar leadUp = null;
		
		if (gcday.getTimeInMillis() > startTime) {
			leadUp = (GregorianCalendar)gcday.clone();
			leadUp.add(Calendar.MILLISECOND, -1);
		}
		
		
		for (int cnt0 = 0; cnt0 < threshs.length; cnt0++) {
			threshs[cnt0] = target.unitCap();
		}
		totalDur = 0.0;
		tier = 0;
		
		if (null !=leadUp && leadUp.getTimeInMillis() > startTime) {
			// before proceeding with digesting the current day, we
			// need to subtract out the amount that has led up to
			// this moment.
			offSetLead = func.between(startTime, leadUp.getTimeInMillis());
			offSetLead = offSetLead *rate;	// multiply minutes by rate
			
			for (tier = 0; tier < 10; tier ++) {
				if (offSetLead >= threshs[tier]) {
					// Lead amount fills this tier completely; all of
					// the tier is charged.
					offSetLead -= threshs[tier];
					totalDur += threshs[tier]*profile[tier];
					threshs[tier] = 0.0;
				} else {
					// Lead amount ends inside this tier: charge it and
					// leave the rest of the tier for the current day.
					threshs[tier] -= offSetLead;
					totalDur += offSetLead*profile[tier];
					break;
				}
			}
		}
		
		if (amount > 0.0) {
			int after = 0;
			
			// continue with the tier where the lead-up stopped
			for (; partialTier == false && tier < 10; tier++) {
				if ( truncate(amount) >= truncate(threshs[tier]) ) {
					amount -= threshs[tier];
					carry += (threshs[tier])*profile[tier];
				} else {
					partialTier = true;
					after = tier;
					break;
				}
			}
			
			if (truncate(amount) > 0) {
				if (partialTier) {
					carry += (amount)*profile[after];
				}
			}
			
			double fixAmount = carry;
			
			if ( (totalDur + truncate(fixAmount) ) > truncate(work) ) {
				fixAmount = Math.max(0.0, work - totalDur);
			}
			
			msg = new Duration(fixAmount / (double)60 - 2e-16,
					TimeUnit.HOURS);
		} else {
			// No amount for the tariff
			if (partialTier) {
				msg = new Duration(0.0, TimeUnit.HOURS);
			} else {
				msg = new Duration(TimeUnit.HOURS);
			}
		}
		
		return msg;
	}
	
	// builds the map of day-duration pairs of a time-of-use tariff
	// for the given view, which will be stored in the cache
	private static HashMap<Date, Duration> buildCache(Tariff tariff, int field) {
		double rate = tariff.rate();
		double truncated = 0.0;
		rate /= 100.0; // convert rate to whole number decimal,
		// e.g., 10% to 0.10
		
		GregorianCalendar gctmp, gcday, gcend;
		List<Period> periods = tariff.periods();
		
		if (null == periods || periods.isEmpty()) {
			return new HashMap<Date, Duration>();
		}
		
		
		int index = 1;
		
		Period current = periods.get(0);
		
		gcday = (GregorianCalendar)GregorianCalendar.getInstance();
		gcday.setTime(current.start());
		Calendars.align(gcday, false);
		
		gctmp = (GregorianCalendar)gcday.clone();
		gctmp.add(Calendar.DATE, 1);
		gctmp.add(Calendar.MILLISECOND, -1);
		
		// amounts are truncated to two decimals
		truncated = (double)((long)(current.lower().convert(TimeUnit.MINUTES).amount()*100.0))/100.0;
		
		double upper = (double)((long)(current.upper().convert(TimeUnit.MINUTES).amount()*100.0))/100.0;
		double actual;
		double carry = 0.0;
		double amount;
		double remain;
		
		boolean nextPeriod = false;
		
		HashMap<Date, Duration> msg;
		
		GregorianCalendar  gcstart = 
				(GregorianCalendar)GregorianCalendar.getInstance();
		gcstart.setTime(current.start());
		
		long startTime = gcstart.getTimeInMillis();

		Calendars.align(gcstart, false);
		
		RateFunction func = tariff.category().rateFunction();
		
		if (null == func) {
			return emptyResult;
		}
		
		remain = func.between(gcday.getTimeInMillis(), gctmp.getTimeInMillis() );
		remain = (double)((long)(remain*100.0))/100.0;
		
		if (remain > truncated) {
			remain = truncated;
		} 
		
		msg =  new HashMap<Date, Duration>();

		boolean firstIteration = true;

		while(gcstart.getTime().compareTo(tariff.endDate()) < 0
				&& null != current) {
			gcend = (GregorianCalendar)gcstart.clone();
			
			switch (field) {
				case 1:
					if (0 == msg.size() ) {
						gcend = alignToPeriod(3, startTime, gcstart);
					}
					gcend.add(Calendar.DATE, 3);
					break;
				case 2:
					if (0 == msg.size()) {
						gcend = alignToPeriod(7, startTime, gcstart);
					}
					gcend.add(Calendar.DATE, 7);
					break;
				case 3:
				case 4:
					Calendars.align(gcstart, true);
					gcend.setTimeInMillis(gcstart.getTimeInMillis());
					gcend.add(Calendar.MONTH, 1);
					break;
				default:
					gcend.add(Calendar.DATE, 1);
			}
			
			gcend.add(Calendar.MILLISECOND, -1);
			
			long stop = 0;
			
			if ( tariff.endDate().before(gcend.getTime())) {
				stop = tariff.endDate().getTime();
			} else {
				stop = gcend.getTimeInMillis();
			}
			
			amount = func.between(gcstart.getTimeInMillis(), stop);
			amount = (double)((long)(amount*100.0))/100.0;
			
			if (firstIteration) {
				firstIteration = false;
				
				if ( 0 > upper) {
					nextPeriod = true;
				} else if ( !current.end().after(gcend.getTime()) ) {
					truncated = upper;
					remain = truncated;
					
					if (amount < upper) {
						amount = upper;
					}
				}
			}
			
			carry = 0.0;
			int steps = 0;
			
			try {
				while ( amount > 0 ) {
					if (nextPeriod) {
						nextPeriod = false;
						current = periods.get(index);
						index++;
						
						// load the first day of the next period
						gcday = (GregorianCalendar)GregorianCalendar.getInstance();
						gcday.setTime(current.start());
						
						Calendars.align(gcday, false);
						gctmp = (GregorianCalendar)gcday.clone();
						gctmp.add(Calendar.DATE, 1);
						gctmp.add(Calendar.MILLISECOND, -1);
						
						truncated = (double)((long)(current.lower().convert(TimeUnit.MINUTES).amount()*100.0))/100.0;
						upper = current.upper().convert(TimeUnit.MINUTES).amount();
						
						if ( upper < 0 ) {
							nextPeriod = true;
							continue;
						}
						
						upper = (double)((long)(upper*100.0))/100.0;
						
						remain = func.between(gcday.getTimeInMillis(), gctmp.getTimeInMillis());
						remain = (double)((long)(remain*100.0))/100.0;
						
						if (remain > truncated) {
							remain = truncated;
						} 
						
						if ( !current.end().after(gcend.getTime()) ) {
							truncated = upper;
							remain = truncated;
							
							if (amount < upper) {
								amount = upper;
							}
						}
					}

					if (gcday.getTime().after(gcend.getTime()) ) {
						break;
					}
					
					if (gcday.getTime().after(current.end()) ) {
						nextPeriod = true;
						continue;
					}
					
					if (gctmp.getTime().before(gcstart.getTime())) {
						gcday.add(Calendar.DATE, 1);
						gctmp.add(Calendar.DATE, 1);
						remain = func.between(gcday.getTimeInMillis(), gctmp.getTimeInMillis());
						remain = (double)((long)(remain*100.0))/100.0;
						
						if (remain > truncated) {
							remain = truncated;
							continue;
						} else {
							continue;
						}
					}
					
					// If the remaining amount is less than a whole unit, then
					// ignore the amount.
					if ( 0 == truncate(remain)) {
						gcday.add(Calendar.DATE, 1);
						gctmp.add(Calendar.DATE, 1);
						remain = func.between(gcday.getTimeInMillis(), gctmp.getTimeInMillis());
						remain = (double)((long)(remain*100.0))/100.0;
						
						if (remain > truncated) {
							remain = truncated;
							continue;
						} 
						
						continue;
					}
					
					actual = upper;
					
					if (remain < actual) {
						actual = remain;
					}
					
					if (amount < actual) {
						actual = amount;
					}
					
					amount -= actual;
					remain -= actual;
					upper -= actual;
					carry += actual;

					if ( 0 == truncate(upper) ) {
						nextPeriod = true;
					} else if ( 0 == truncate(remain) ) {
						gcday.add(Calendar.DATE, 1);
						gctmp.add(Calendar.DATE, 1);
						remain = func.between(gcday.getTimeInMillis(), gctmp.getTimeInMillis());
						remain = (double)((long)(remain*100.0))/100.0;
						
						if (remain > truncated) {
							remain = truncated;
						} 
					}
					
					steps++;
				} // while
			} catch (Exception ignored) {
				current = null;
			}
			
			actual = carry;
			
			String label = null;
			
			if (steps > 0) {
				label = Long.toString(gcstart.getTimeInMillis());
				msg.put(gcstart.getTime(), new Duration(actual/60.0, TimeUnit.HOURS));
			} else if ( 0 == steps ) {
				label = Long.toString(gcstart.getTimeInMillis());
				msg.put(gcstart.getTime(), new Duration(0.0, TimeUnit.HOURS));	// write zeroes
			}
			
			if (1 == msg.size()) {
				 labels[field] = label;
			}
			
			gcstart.setTime(gcend.getTime());
			gcstart.add(Calendar.MILLISECOND, 1);
		}//while
		
		return msg;
	}
	
	public static GregorianCalendar alignToPeriod(int incrementDays,
			long start, GregorianCalendar tmp) {
		long source;
		
		int kind = SPVFrame.frame.currentView().kind();
		switch(kind) {
			case 2:
				source = FirstOffset.now().getTime();
				break;
			case 3:
				source = SecondOffset.now().getTime();
				break;
			case 9:
				source = TimeOffset.current().getTime();
				break;
			default:
				ErrorLog.log(logTag);
				return null;
				
		}
		
		// steps in calendar days, which keep midnight across a daylight-saving change
		tmp.setTimeInMillis(source);
		tmp.add(Calendar.DATE, incrementDays);
		
		while (tmp.getTimeInMillis() < start) {
			tmp.add(Calendar.DATE, incrementDays);
		}
		
		if ( start != tmp.getTimeInMillis() ) {
			tmp.add(Calendar.DATE, -incrementDays);
		}
		
		return (GregorianCalendar)tmp.clone();
	}
	
	/* shared static methods */
	private static int truncate(double value) {
		return (int)(value+.001);
	}
	
	/**
	 * Adds up the daily durations of all the tariffs of the given Category.
	 * @param which -- The Category of the Tariffs
	 * @return -- The total Duration for each day
	 */
	public static HashMap<Date, Duration> dailyTotals(Category which) {
		HashMap<Date, Duration> msg = new HashMap<Date, Duration>();
		ArrayList<Tariff> tariffs = byCategory.get(which);
		
		Duration eDuration;
		Tariff tariff;
		
		if (null != tariffs) {
			for (int i = 0; i < tariffs.size(); i++) {
				tariff = tariffs.get(i);
				GregorianCalendar gcTemp =
						(GregorianCalendar)GregorianCalendar.getInstance();
				
				if ( null == tariff.startDate() || null == tariff.endDate()) {
					continue;
				}
				
				gcTemp.setTime(tariff.startDate());
				Calendars.align(gcTemp, false);
				
				Date start = gcTemp.getTime();
				
				// get each date from start day through end day
				while (tariff.endDate().after(start)) {
					eDuration = 
							RateTables.amountFor(tariff, start, 0);
					
					if (null != eDuration) {
						Duration another = msg.get(start);
						double temp = eDuration.amount();
						
						if ( null == another) {
							msg.put(start, eDuration);
						}  else if (0.0 == temp) {
							// nothing to add, keep the existing total
						}  else if (0.0 == another.amount()) {
							msg.put(start, eDuration);
						}	else {
							msg.put(start, 
									new Duration(temp + another.amount(), TimeUnit.HOURS ));
						}
					}
					
					gcTemp.add(Calendar.DATE, 1);
					start = gcTemp.getTime();
				}//while
				
			}//for
		}
		
		return msg;
	}
	
	/**
	 * Adds up the duration of all the tariffs belonging to the given
	 * Group on the given Date.
	 * @param agroup  --  The Group that determines which Tariffs to add
	 * @param day     --  The day specifies the day for Duration calculation
	 * @param field     --  The field  
	 * @return -- The total Duration of all the Tariffs
	 */
	public static Duration sumByGroup(Group agroup, Date day, int field) {
		Duration msg = null;
		double total = 0.0;
		ArrayList<Tariff> tariffs = byGroup.get(agroup);
		Duration eDuration;
		Tariff tariff;
		
		if (null != tariffs) {
			for (int i = 0; i < tariffs.size(); i++) {
				tariff = tariffs.get(i);
				eDuration = RateTables.amountFor(tariff, day, field);
				
				if (null != eDuration) {
					total += eDuration.amount();
				}
			}//for
		}
		
		if (total == 0.0) {
			msg = new Duration(TimeUnit.HOURS);
		} else {
			msg = new Duration(total, TimeUnit.HOURS);		
		}
		
		return msg;
	}
	
	/**
	 * Sums up the total Duration of all the Tariffs that apply to
	 * the Category specified by the parameter <b>which</b> on the
	 * Date specified by the parameter <b>day</b>.
	 * @param which  --  The Category of the Tariffs
	 * @param day    --  The Date on which the Tariffs apply
	 * @param field  --  The field currently being viewed
	 * @return The total Duration of all the Tariffs
	 */
	public static Duration sumByCategory(Category which, Date day, int field) {
		Duration msg = null;
		double total = 0.0;
		ArrayList<Tariff> tariffs = byCategory.get(which);
		Tariff tariff;
		Duration eDuration;
		
		if (null != tariffs) {
			for (int i = 0; i < tariffs.size(); i++) {
				tariff = tariffs.get(i);
				eDuration = amountFor(tariff, day, field);
				
				if (null != eDuration) {
					total += eDuration.amount();
				}
			}
		}
		
		if (total == 0.0) {
			msg = new Duration(TimeUnit.HOURS);
		} else {
			msg = new Duration(total, TimeUnit.HOURS);		
		}
		
		return msg;
	}
	
}
