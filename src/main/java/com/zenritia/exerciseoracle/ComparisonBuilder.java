/*
 * Derives progress milestones from each exercise's set history in the database. The sets are
 * walked in order while a current record is kept. A set beats the record by a higher value1 (type
 * 0), or by an equal value1 and a higher value2 (type 1), and each beat becomes a ComparisonEntry
 * linking the two ids before the new set becomes the record. buildComparison does this for one
 * exercise; buildAllComparisons does it for every used exercise and drops those with no entries.
 */
package com.zenritia.exerciseoracle;

import android.content.Context;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.WeightSet;
import com.zenritia.exercise.Workout;

import java.util.LinkedList;
import java.util.List;

public class ComparisonBuilder {
	
	private final int limit=8;
	
	
	public ComparisonBuilder(){
	}
	
	private void removeEmptyExercises(List exercises){
		// The scan restarts after each removal because removing shifts later items down; with set
		// counts [0,2,0], index 0 goes, then the rescan finds the other empty one at index 1.
		boolean found=true;
		while(found){
			found=false;
			for(int i=0;i<exercises.size();i++){
				if( ((Workout)exercises.get(i)).getSets().size()==0){
					exercises.remove(i);
					found=true;
					break;
				}
			}
		}
		
	}
	
	/*
	 * Calculates the comparisons for the given exercise
	 */
	public Workout buildComparison(Context context, Exercise exercise){
		DatabaseManager dm = new DatabaseManager(context);
		Workout comparison = new Workout(exercise.getExerciseIndex(), exercise.getGroupIndex());
		List workouts = dm.getExerciseSetHistory(exercise.getExerciseIndex());
		List sets = new LinkedList();
		// With value1/value2 pairs (50,5),(50,8),(55,3),(52,10): (50,8) beats (50,5) as type 1,
		// (55,3) beats (50,8) as type 0, and (52,10) loses on value1, giving two entries.
		int lastRecord=0;
		for(int i=0;i<workouts.size();i++){
			WeightSet record = (WeightSet) workouts.get(lastRecord);			
			WeightSet set = (WeightSet) workouts.get(i);
			// Both tests are strict, so a set equal to the record in both values never counts as
			// progress.
			if(set.getValue1() > record.getValue1() && set.getSetId() != record.getSetId() ){		
				sets.add(new ComparisonEntry(record.getSetId(), set.getSetId(),0,context));
				lastRecord=i;
			}else if( set.getValue2() > record.getValue2()  && set.getSetId() != record.getSetId() &&  set.getValue1()==record.getValue1()){				
				sets.add(new ComparisonEntry(record.getSetId(), set.getSetId(),1,context));
				lastRecord=i;
			}
		}
		comparison.setSets(sets);					
		return comparison;
	}
	
	
	
	public List buildAllComparisons(Context context){
		DatabaseManager dm = new DatabaseManager(context);
		List exercises = dm.getUsedExercises();
		int lastRecord;
		for(int j=0;j<exercises.size();j++){
			List workouts = dm.getExerciseSetHistory(((Workout)exercises.get(j)).getExerciseIndex());
			
			List sets = new LinkedList();
			// Reset for every exercise so no set is measured against another exercise's record.
			lastRecord=0;
			for(int i=0;i<workouts.size();i++){
				WeightSet record = (WeightSet) workouts.get(lastRecord);			
				WeightSet set = (WeightSet) workouts.get(i);
				if(set.getValue1() > record.getValue1() && set.getSetId() != record.getSetId() ){		
					sets.add(new ComparisonEntry(record.getSetId(), set.getSetId(),0,context));
					lastRecord=i;
				}else if( set.getValue2() > record.getValue2()  && set.getSetId() != record.getSetId() &&  set.getValue1()==record.getValue1()){				
					sets.add(new ComparisonEntry(record.getSetId(), set.getSetId(),1,context));
					lastRecord=i;
				}
			}
			((Workout)exercises.get(j)).setSets(sets);
		}
		// Exercises whose history yielded no progress entries leave the returned list.
		removeEmptyExercises(exercises);
		return exercises;
	}
				
}
