/*
 * Copies objects through WidgetCopier and answers overlap and containment questions for l objects
 * at angles given in degrees. containsPoint is the base test: it copies its l, calls l(rot) on the
 * copy, and then uses either a bounds check or containsByEdges. intersectsRotated and
 * intersectsBoth reuse it by testing the points from B() and a(index) of one object against the
 * other, and hand off to d() when the angles involved reduce to 0 or 180. scaledSin and scaledCos
 * are separate degree-based trig helpers.
 */
package com.app.cache;

import org.loon.framework.android.game.b.a.l;

public class GeometryUtils{
	
	/**
	 * Needs a no-argument constructor on the runtime class; on any exception, including a null
	 * argument, it logs and returns the argument itself, so callers may get back the same
	 * reference or null.
	 */
	public static Object copyObject(Object object)
	{
		Object copy = object;
		try
		{
			Object newObject = object.getClass().newInstance();
			WidgetCopier copier = new WidgetCopier();
			copier.setSource(object);
			copier.setTarget(newObject);
			copier.copy();
			copy = newObject;
		}catch(Exception ex)
		{
			Logger.logDebug("copy error");
		}
		return copy;
	}
	
	/**
	 * Builds a new l from f_3, g_3, w() and v(), so that later l(angle) calls act on the copy
	 * rather than the caller's object.
	 */
	public static  l copyRect(l rect)
	{
		return new l(rect.f_3,rect.g_3,rect.w(),rect.v());
	}
	/**
	 * Truncates to int, adds 360 once if negative, then takes the remainder: -180.7 becomes -180,
	 * then 180, so true; 370 gives 10, so false; 180.9 truncates to 180, so true.
	 */
	private static boolean isStraightAngle(float a)
	{
		int angle = (int) a;
		if(angle < 0)
		{
			angle += 360;
		}
		angle = angle %360;
		return (angle == 0 || angle == 180);
		
	}
	/**
	 * rect1 is always tested at angle 0 here, so intersectsBoth passes the straight-angled object
	 * as rect1.
	 */
	public static boolean intersectsRotated(l rect1,l rect2,float rect2Angle)
	{
		boolean toReturn = false;
		if(!isStraightAngle(rect2Angle))
		{
			l rect2Rot = copyRect(rect2);
			rect2Rot.l(rect2Angle);
			int index = 0;
			final int pointCount = rect2Rot.B();
			float[] tempcoords = null;
			while(index < pointCount)
			{
				tempcoords = rect2Rot.a(index);
				// Point coordinates are truncated to int before the test, so 9.9 is tested as 9.
				if(containsPoint((int)tempcoords[0],(int)tempcoords[1],rect1,0))
				{
					toReturn = true;
					break;
				}
				index++;
				
			}
			
			if(!toReturn)
			{
				index = 0;
				int pointCount2 = rect1.B();
				while( index < pointCount2)
				{
					tempcoords = rect1.a(index);
					if(containsPoint((int)tempcoords[0],(int)tempcoords[1],rect2Rot,rect2Angle))
					{
						toReturn = true;
						break;
					}
					index++;
				}
			}
			return toReturn;
		}else
		{
			toReturn = rect1.d(rect2);
			return toReturn;
		}
	}
	
	/**
	 * Returns the smaller value truncated to int, or min when that value is below min: (0.4, 5, 1)
	 * gives 1, while (3.7, 8, 1) gives 3.
	 */
	public static int clampToMin(float number1,float number2,int min)
	{
		float absMin = Math.min(number1,number2);
		int minInt = ((absMin < min) ? min : (int)absMin);
		return minInt;
	}
	/**
	 * Tries the cheap paths first, and only when neither angle is straight does it sample offset
	 * copies of rect2, returning true on the first point found inside rect1 at rect1Rot.
	 */
	public static boolean intersectsBoth(l rect1,l rect2,float rect1Rot,float rect2Rot)
	{
		boolean toReturn = false;
		boolean rect1Straight = isStraightAngle(rect1Rot);
		boolean rect2Straight = isStraightAngle(rect2Rot);
		if(rect1Straight || rect2Straight)
		{
			if(rect1Straight && rect2Straight)
			{
				return rect1.d(rect2);
			}else
			{
				if(rect1Straight)toReturn = intersectsRotated(rect1,rect2,rect2Rot);
				else toReturn = intersectsRotated(rect2,rect1,rect1Rot);
			}
			return toReturn;
		}else
		{
			//sample rect2 in steps of rect1's smaller side
			int minTestWidth = clampToMin(rect1.w(),rect1.v(),1);
			// The step count per axis is half of the field divided by the step width: a=100 with
			// minTestWidth=10 gives (100/2)/10 = 5 steps, so 5 by yTestIndex copies are tested.
			int xTestIndex = (rect2.a / 2) / minTestWidth;
			int yTestIndex = (rect2.b / 2) / minTestWidth;
			//can't be less than one to test at least something
			if(xTestIndex < 1){xTestIndex = 1;}
			if(yTestIndex < 1){yTestIndex = 1;}
			
			int index = 0;
			int i;
			for(i=0;i < xTestIndex;i++)
			{
				 for(int e= 0;e < yTestIndex;e++)
				 {
					// Each step makes a fresh l, loads rect2 into it with c(rect2), passes
					// negative multiples of minTestWidth for i and e to c(float, float), and calls
					// l(rect2Rot) before its points are tested.
					l tempRect = new l(0,0,0,0);
					tempRect.c(rect2);
					tempRect.c((float)(-1*minTestWidth*i),(float)(-1*minTestWidth*e));
					tempRect.a(tempRect);
					tempRect.l(rect2Rot);
					index = 0;
					int pointCount = tempRect.B();
					float[] tempcoords = null;
					while(index < pointCount)
					{
						tempcoords = tempRect.a(index);
						if(containsPoint((int)tempcoords[0],(int)tempcoords[1],rect1,rect1Rot))
						{
							toReturn = true;
							break;
						}
						index++;
					}
					if(toReturn){
						return true;
					}
				 }
			}
			// When no sampled point hits, the result depends only on whether the point from
			// rect2.a() and rect2.b() lies inside rect1 at rect1Rot.
			return containsPoint((int)rect2.a(),(int)rect2.b(),rect1,rect1Rot);
		}
	}
	
	private static boolean edgesOverlap(int[] xPoints1,int[] yPoints1,
			int[] xPoints2,int[] yPoints2) 
	{
		int pointIndex = 0;
		int index = 0;//vertices points
		final int pointsCount = 4;	//number of vertices
		while(index < pointsCount)
		{
			int secIndex = (index + 1) & (pointsCount -1 ); //next index
			int normalY = xPoints1[index] - xPoints1[secIndex];
			int normalX = -(yPoints1[index] - yPoints1[secIndex]);
			if(normalX == 0 && normalY == 0)
			{
				index++;
				continue;
			}
			for(;pointIndex<pointsCount;pointIndex++)
			{
				if((xPoints2[pointIndex] - xPoints1[secIndex]) * normalX + (yPoints2[pointIndex] - yPoints1[secIndex]) * normalY < 0)
				{
				}
			}
			return true;
		}
		return pointIndex != 0;
	}
	
		/**
		 * For rot exactly 0, 90 or 270, m() and n() act as inclusive lower limits and p() and q()
		 * as exclusive upper limits on the copy; any other value, including 180, goes to
		 * containsByEdges.
		 */
		public static boolean containsPoint(int x,int y,l rect,float rot)
		{
			boolean toReturn = false;
			l rect2 = copyRect(rect);
			rect2.l(rot);	
			
			if(rot == 0 || rot == 90 || rot == 270)
			{
				toReturn = x >= rect2.m() && x < rect2.p() && y >= rect2.n() && y < rect2.q();
				return toReturn;
			}else return containsByEdges(x,y,rect2);
		}
	//the point is inside when it lies on the negative side of every non-degenerate edge
	private static boolean containsByEdges(int x,int y,l rect){
			final int pointCount = rect.B();
			int[] xPoint = new int[pointCount];
			int[] yPoint = new int[pointCount];
			
			int index = 0;
			float[] tempcoords = null;
			while(index < pointCount)
			{
				tempcoords = rect.a(index);
				xPoint[index]=(int)tempcoords[0];
				yPoint[index]=(int)tempcoords[1];
				index++;
			}
			boolean toReturn = true;
			index = 0;
			int normalY;
			int normalX;
			while(index<pointCount)
			{
				// The mask wraps back to 0 only when pointCount is a power of two: with 4 points,
				// index 3 pairs with 0.
				int secIndex = (index+1 & (pointCount-1)); //get next index
				normalY =xPoint[index]-xPoint[secIndex];
				normalX = -((yPoint[index]-yPoint[secIndex]));
				if(normalX==0 && normalY ==0) {index++;continue;}

				// A value of zero counts as outside, so a point lying exactly on an edge returns
				// false; if every edge is degenerate, no test runs and the result stays true.
				int edge = normalX * (x - xPoint[secIndex]) + normalY * (y - yPoint[secIndex]);
				
				toReturn = true;
				if(edge>=0)
				{
					//should be one sign for every equation
					toReturn = false;
					break;
				}
				index++;
			}
			return toReturn;
		}
		
		
		/**
		 * Takes degrees and scales the result: rot 30 with multiplier 10 gives about 5.0, and
		 * scaledCos with rot 60 and multiplier 10 also gives about 5.0.
		 */
		public static float scaledSin(double rot,float multiplier)
		{
			return (float)(Math.sin(Math.toRadians(rot))*multiplier);
		}
		
		public static float scaledCos(double rot,float multiplier)
		{
			return (float)(Math.cos(Math.toRadians(rot))*multiplier);
		}

}
