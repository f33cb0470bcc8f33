/*
 * Shows a full-screen promotion catalogue of apps on top of a parent canvas, and returns control
 * to that canvas when the user backs out. The catalogue comes either from a server or from a local
 * cache. A counter kept in the "Save" record store decides which source is used on each launch. A
 * server fetch first requests a '#'-delimited list. processString then parses it, lays out a grid
 * and requests each icon one at a time. Icons and texts are saved through ImageStore. currentstate
 * drives both paint and input: STATE0 is the loading or error screen, STATE1 is the icon grid,
 * STATE2 is the detail page and STATE3 is a "Coming soon" page.
 */
package com.elmerio.promotion;

import java.io.IOException;

import com.elmerio.KeyEvent;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

class Promotion extends Canvas 
{
	Canvas canvas;

	private int width,height,count;
	private int popupX,popupY;
	/**
	 * Request kind passed to ConnectionClass and echoed back to processString. It switches from
	 * GET_STRING to GET_IMAGE once the list has been parsed, so that later callImage requests
	 * fetch icons.
	 */
	private int type=GET_STRING;
	
	
	private int rows=1,coloumns=1;
	 public String url=null;
	 public String serverstring=null;
	private int listlength;
	private Image img,img1[],ring,ball;
	private Image load,focus;
	private static final int STATE1=1;
	private static final int STATE2=2;
	private static final int STATE3=3;
	private static final int STATE0=0;
	private int currentstate=0;
	private int backX,backY,nextX,nextY,addpop=0;
	private int[] pos_X,pos_Y;
	
	private int imageindex=0;
	private String[] title,imageurl,appurl,des;
	/**
	 * Resting y of the description text. Upward scrolling stops here, and entering STATE2 resets
	 * popupY to this value.
	 */
	private int firstpopupy;
	private RecordStore Save=null;
	private int index=0;
	/**
	 * Launch count, as a string, at which the cached catalogue is refreshed from the server. It is
	 * compared textually with the stored counter.
	 */
	private String times="3";
	private boolean inclass=false;
	private boolean imageappend=false;
	private WrapFont wf;
	private ImageStore im;
	/**
	 * Set for screens wider than 300 and taller than 600. These screens show the description in an
	 * in-grid popup instead of switching to STATE2.
	 */
	private boolean largephone=false;
	private ConnectionClass cc;
	private static final int GET_STRING = 1;
	private static final int GET_IMAGE = 2;
	private String CategoryId;
	private boolean error=false;
	private String errorString="Connection Error";
	MIDlet mid;
	int[] midX;
	int [] midY;
	int sx,sy;
	/*************************************INTIALIZING**************************************************************/


	public Promotion(String sturl,Canvas c,MIDlet m,String time)
	{
		setFullScreenMode(true);
		canvas=c;
		KeyEvent.init(canvas);
		String platform="ovi";
		// The platform suffix ends the query URL, whose last parameter is app_store. A platform
		// name of "nokia" maps to "ovi" and every other name maps to "getjar".
		platform=KeyEvent.PLATFORM_NAME;
		if(platform.compareTo("nokia")==0)
			platform="ovi";
		else
			platform="getjar";
		times=time;
		mid=m;
		url=sturl+platform;
		inclass=true;
		type=GET_STRING;
		wf=new WrapFont();
		im=new ImageStore();
		cc=new ConnectionClass(this);
		setHeight();
		setWidth();
		try {
			ring=Image.createImage("/ring.png");
			ball=Image.createImage("/circle.png");
			img=Image.createImage("/loading.png");
			focus=Image.createImage("/focus.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		popupX=(width*10)/100;
		popupY=(height*12)/100;
		nextX=(width*3)/100;
		nextY=height-Font.getDefaultFont().getHeight();
		backX=width-wf.stringWidth("Back");
		backY=height-Font.getDefaultFont().getHeight();


		if(width>300&&height>600)
		{
			largephone=true;
			// On large phones the popup sits in the lower half of the screen, below the grid.
			popupY=(height*50)/100;
		}
		firstpopupy=popupY;
		try
		{
			Save=RecordStore.openRecordStore("Save", true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// The server is contacted when the store is empty or the counter equals times.
			// Otherwise the counter is bumped and the cache is shown. With times "3", a completed
			// fetch writes "0", the next launches write "1", "2" and "3", and the launch that
			// finds "3" fetches again.
			if(Save.getNumRecords()==0||(getRecord().compareTo(times)==0))
			{
				cc.createConnection(url,type);
			}
			else {
				String amt =getRecord();
				int amtentered=Integer.parseInt(amt);
				amtentered++;
				amt=Integer.toString(amtentered);
				writeRecord(amt);
				getfromRecordstore();
			}
		}
		catch(RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Writes the counter into record 1, adding that record if the store is still empty, and then
	 * closes the store.
	 */
	private void writeRecord(String str)
	{
		try
		{
			byte[] rec=str.getBytes();
			if(Save.getNumRecords()==0)
			{

				Save.addRecord(rec,0,rec.length);
			}
			else
			{

				Save.setRecord(1,rec,0,rec.length);
			}
			Save.closeRecordStore();
		}
		catch(RecordStoreException ex)
		{
			ex.printStackTrace();
		}
	}

	public String getRecord()
	{
		// Returns "" when the store has no records or the read fails, so callers comparing against
		// times see a mismatch.
		String str="";
		try
		{

			// Record IDs in a record store start at 1, so the counter is always read from record 1
			// however many times the loop runs.
			for(int i=0;i<Save.getNumRecords();i++)
			{

				if(Save.getNumRecords()==0)
				{
					return null;
				}
				else
				{
					byte[] recData=Save.getRecord(1);
					str=new String(recData, 0, recData.length);

				}
			}


			return str;
		}
		catch(RecordStoreException ex)
		{
			ex.printStackTrace();
			return str;
		}
	}

	/*********************************REQUIRED FUNCTION*************************************************************/
	
	
	public int getHeight()
	{
		return height;
	}

	public void setHeight()
	{
		height=canvas.getHeight();
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth()
	{
		width=canvas.getWidth();
	}

/**********************************SET Y and X POSITION FOR ITEMS **********************************************/
	private void setRowColoumn()
	{
		// Builds the grid from listlength and the size of the loading placeholder. It allocates
		// the position, midpoint and icon arrays, moves to STATE1 and remembers the top row's y
		// for scroll limits.
		int i,x,c=0;
		count=0;
		x=width;
		midX=new int[listlength];
		midY=new int[listlength];
		img1=new Image[listlength];
		pos_X=new int[listlength];
		pos_Y=new int[listlength];
		// One column is dropped from what fits, and the count is capped at 3. For example, width
		// 240 with a 60-pixel placeholder fits 4, giving 3 columns.
		coloumns=width/img.getWidth();

		if(coloumns>1)
		{
			coloumns--;
			if(coloumns>3){
				coloumns=3;
			}
			// Ceiling division: 7 items in 3 columns give 2 rows plus a partial row, so rows is 3.
			rows=listlength/coloumns;
			if((listlength%coloumns)!=0)
				rows++;
			for(i=0;i<listlength;i++)
			{
				if(c>coloumns-1)
				{
					c=0;
					count++;
				}
				// x is twice the centre of the column's slice. With width 240 and 3 columns, x
				// becomes 80, 240 and 400, so pos_X becomes 10, 90 and 170 for a 60-pixel icon.
				// Case 1 reuses the x left by case 0, so it depends on columns being visited in
				// order.
				switch(c) 
				{
				case 0:
					x=width/coloumns;
					break;
				case 1:
					x=x*3;
					break;
				case 2:
					x=(width/coloumns)*5;
					break;	
				}
				pos_X[i]=(x-img.getWidth())>>1;
				// Each row is the icon height plus 20 pixels tall, offset by half an icon from the
				// top.
				pos_Y[i]=(count*(img.getHeight()+20))+(img.getHeight()>>1);
				midX[i]=pos_X[i]+(img.getWidth()/2);
				midY[i]=pos_Y[i]+(img.getHeight()/2);
				c++;
			}
		}
		else
		{
			coloumns=1;
			rows=listlength;
			for(i=0;i<listlength;i++)
			{
				// x is still width here, so every icon is centred horizontally.
				pos_X[i]=(x-img.getWidth())>>1;
				pos_Y[i]=(count*(img.getHeight()+20))+(img.getHeight()>>1);
				count++;
				midX[i]=pos_X[i]+(img.getWidth()/2);
				midY[i]=pos_Y[i]+(img.getHeight()/2);
			}
		}
		try
		{
			// Only the fetch path starts icon downloads. callImage requests imageurl[imageindex],
			// beginning at 0.
			if(Save.getNumRecords()==0||getRecord().compareTo(times)==0)
			{					
				callImage();	

			}
		}
		catch(RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}
		currentstate=STATE1;

		imageappend=true;
		firstpos=pos_Y[0];

	}

	/******************************************POINTER **************************************************************/

	protected void pointerPressed (int x, int y) 
	{
		super.pointerPressed(x, y);
		switch(currentstate) 
		{
		case STATE0:
			// Because >> binds tighter than >, this tests for a touch in the right half of the
			// screen, at or just above the menubar.
			if((x>width>>1&&x<width)&&y>backY-5)
			{
				writeRecord("0");
				Display.getDisplay(mid).setCurrent(canvas);
			}
			break;		
		case STATE1: 
			for(int i=0;i<listlength;i++)
			{
				// A touch inside an icon's bounds moves the focus to it. It opens the detail page
				// only when descriptions exist, the grid is built and the phone is not large.
				if ((x > pos_X[i] && x < pos_X[i]+img.getWidth()) && ((y > pos_Y[i] && y < pos_Y[i]+img.getHeight()))) 
				{
					index=i;
					if(des!=null)
					{
						if(imageappend)
						{
							if(!largephone)
								currentstate=STATE2;
						}

					}
					else
					{
						sx=x;
						sy=y;			
					}
				}
			}
			if(!largephone)
			{
				// + binds tighter than >>, so the right bound is (nextX+width)>>1, roughly the
				// left half of the menubar.
				if ((x > nextX && x < nextX+width>>1) && (y > nextY - 5)) 
				{
					popupY=firstpopupy;
					currentstate=STATE2;
				}
			}
			if ((x > width>>1 && x < width) && y > backY - 5)
			{
				Display.getDisplay(mid).setCurrent(canvas);
			}
			

			if(largephone)
			{
				if ((x > nextX && x < nextX+width>>1) && (y > nextY - 5)) 
				{
					try 
					{
						// On large phones the left button is "Download", and it opens the focused
						// app's URL through the platform.
						mid.platformRequest(appurl[index]);
					} catch (ConnectionNotFoundException ex) 
					{
						ex.printStackTrace();
					}
				}
			}
			break;
		case STATE2 :
			if ((x > nextX && x < nextX+width>>1) && (y > nextY - 5)) 
			{
				 try 
				{
					mid.platformRequest(appurl[index]);
				} 
				catch (ConnectionNotFoundException ex) 
				{
					ex.printStackTrace();
				}
			}
			else if((x>width>>1&&x<width)&&y>backY-5)
			{
				currentstate=STATE1;
			}
			break;
		case STATE3:
			if((x>width>>1&&x<width)&&y>backY-5)
			{
				writeRecord("0");
				Display.getDisplay(mid).setCurrent(canvas);
			}
			break;	
		}
	}


	protected void pointerDragged(int x, int y) 
	{
                super.pointerDragged(x, y);
        }
	
/*******************************************KEYPRESSED EVENTS**********************************************************/ 

	private int firstpos;
	protected void keyPressed (int keyCode) 
	{
		super.keyPressed(keyCode);
		int action=canvas.getGameAction(keyCode);
		switch(currentstate) 
		{
		case STATE0:
			// On the loading or error screen, any key cancels. The counter is reset to "0" so that
			// the cache is used next time.
			writeRecord("0");
			Display.getDisplay(mid).setCurrent(canvas);
			break;
		case STATE1: 
			
			System.out.println("state");
			if (action==Canvas.FIRE||(keyCode==KeyEvent.getLeftSoftkeyCode(this)))
			{
				if(des!=null)
				{
					if(imageappend)
						popupY=firstpopupy;
					currentstate=STATE2;
				}
				
			}
			else if((keyCode==KeyEvent.getRightSoftkeyCode(this)))
			{
				Display.getDisplay(mid).setCurrent(canvas);
			}
			else if (action==Canvas.DOWN)
			{
				if(index<listlength-1)
					index++;
				// Focus moves one item, and the whole grid shifts up by rows*5 pixels while the
				// last icon's bottom is below the screen.
				if(pos_Y[listlength-1]+img.getHeight()>height)
				{
					for(int i=0;i<listlength;i++)
					{
						pos_Y[i]=pos_Y[i]-rows*5;
					}
				}
			}
			else if(action==Canvas.UP)
			{
				if(index>0)
					index--;
				// The grid shifts back down only until the first icon returns to firstpos.
				if(pos_Y[0]<firstpos)
				{
					for(int i=0;i<listlength;i++)
					{
						pos_Y[i]=pos_Y[i]+rows*5;
					}
				}
			}
			else if(action==Canvas.RIGHT)
			{
				if(index<listlength-1)
					index++;
				if(pos_Y[listlength-1]+img.getHeight()>height)
				{
					for(int i=0;i<listlength;i++)
					{
						pos_Y[i]=pos_Y[i]-rows*5;
					}
				}
			}
			else if(action==Canvas.LEFT)
			{
				if(index>0)
					index--;
				if(pos_Y[0]<firstpos)
				{
					for(int i=0;i<listlength;i++)
					{
						pos_Y[i]=pos_Y[i]+rows*5;
					}
				}
			}
			break;
		case STATE2 :
			if ((keyCode==KeyEvent.getRightSoftkeyCode(this)))
			{
				currentstate=STATE1;
			}
			
			else if (action==Canvas.FIRE||(keyCode==KeyEvent.getLeftSoftkeyCode(this))) 
			{
				try
				{
					mid.platformRequest(appurl[index]);
				} 
				catch (ConnectionNotFoundException ex) 
				{
					ex.printStackTrace();
				}
			}
			
			else if (action==Canvas.DOWN)
			{

				// scrolldes is recomputed on every showDescription paint, so downward scrolling
				// stops once the text fits above 90% of the height.
				if(scrolldes)
					popupY=popupY-5;
			}
			else if (action==Canvas.UP)
			{
				if(popupY<firstpopupy)
					popupY=popupY+5;
			}
			
			break;
		case STATE3:
			if((keyCode==KeyEvent.getRightSoftkeyCode(this)))
			{
				writeRecord("0");
				Display.getDisplay(mid).setCurrent(canvas);
			}
			break;	
		}
	}
	
	protected void keyRepeated(int keyCode)
	{
		// Held arrow keys keep scrolling the description in STATE2, using the same limits as
		// keyPressed.
		super.keyPressed(keyCode);
		int action=canvas.getGameAction(keyCode);
		switch(currentstate) 
		{
		
		case STATE2 :
			
			
			if (action==Canvas.DOWN)
			{

				if(scrolldes)
					popupY=popupY-5;
			}
			else if (action==Canvas.UP)
			{
				if(popupY<firstpopupy)
					popupY=popupY+5;
			}
			
			break;
		
		}
	}
	
	private int getIndex()
	{
		return index;
	}

	int d=0;
	/********************************************** PAINT **************************************************************/
	protected void paint (Graphics g) 
	{
		// Requesting another repaint from inside paint keeps frames coming. This drives the moving
		// balls on the wait screen and around icons still loading.
		repaint();
		switch(currentstate) 
		{
		case STATE0:
			g.setColor(2,52,87);
			g.fillRect(0,0,width,height);
			g.setColor(0xffffff);
			if(error)
			{
				wf.write(g, errorString,(width-wf.stringWidth(errorString))/2, ((height-Font.getDefaultFont().getHeight())/2), width,Font.getDefaultFont(),Graphics.LEFT);
			}
			else
			{
				wf.write(g, "Please Wait...",(width-wf.stringWidth("Please Wait..."))/2, ((height-Font.getDefaultFont().getHeight())/2), width,Font.getDefaultFont(),Graphics.LEFT);	
				pleaseWait(g);
			}
			drawMenubar(g);
			rightButton(g, "Stop");
			break;
		case STATE1: 
			g.setColor(2,52,87);
			g.fillRect(0,0,width,height);
			if(imageappend)
			{
				changeFocus(g);
				imageAppend(g);
				drawMenubar(g);
				if(largephone)
				{
					popup(g);
					leftButton(g, "Download");
				}
				else
					leftButton(g, "Next");
				rightButton(g, "Back");
			}
			break;
		case STATE2 :
			showDescription(g);
			if(height>400)
			{
				// On tall screens the title and text are pushed down by a third of the placeholder
				// height to leave room for the icon.
				addpop=popupY+(img.getHeight()/3);
				displayIcon(g);
			}
			drawMenubar(g);
			
				leftButton(g, "Download");
			

			rightButton(g, "Back");
			break;
		case STATE3:
			g.setColor(2,52,87);
			g.fillRect(0,0,width,height);
			g.setColor(0xffffff);
			wf.write(g, "Coming soon...",(width-wf.stringWidth("Coming soon..."))/2, ((height-Font.getDefaultFont().getHeight())/2), width,Font.getDefaultFont(),Graphics.LEFT);
			drawMenubar(g);
			rightButton(g, "Back");
			break;
		}
	}

	/**********************************************PROCESS STRING AND IMAGE**************************************/
	public void processString(String str,int type)
	{
		// This local variable shadows the placeholder field, so a decoded icon never replaces the
		// loading image used for layout.
		Image img=null;
		switch(type)
		{
			case GET_STRING:
				// The response must carry a "listofitem" count and the fields titleN, imageurlN,
				// appurlN and descriptionN for each index N from 0.
				listlength=Integer.parseInt(parseString(str,"listofitem"));
				if(listlength>0)
				{
					title=new String[listlength];
					imageurl=new String[listlength];
					appurl=new String[listlength];
					des=new String[listlength];
					im.stringStore(Integer.toString(listlength),"listlength",0);
					for(int i=0;i<listlength;i++)
					{
						title[i]=parseString(str,"title"+i);
						imageurl[i]=parseString(str,"imageurl"+i);
						appurl[i]=parseString(str,"appurl"+i);
						des[i]=parseString(str,"description"+i);
						im.stringStore(title[i],"title",i);
						im.stringStore(appurl[i],"appurl",i);
						im.stringStore(des[i],"description",i);
					}
					// The type must change before setRowColoumn, because that method triggers
					// callImage, which passes type to ConnectionClass.
					this.type=GET_IMAGE;
					setRowColoumn();
				}
				else
					writeRecord(times);
			break;
			case GET_IMAGE:
			
			try
			{
				// A decode failure leaves the slot null, and imageAppend keeps drawing the
				// placeholder with its moving ball there.
				img=Image.createImage(str.getBytes(), 0, str.length());	
				img1[imageindex]=img;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			imageindex++;
			// Icons download strictly one after another: each response requests the next URL.
			// After the last one, all icons are saved to the record store.
			if(imageindex<listlength)
			{
				callImage();
			}
			else
			{
				for(int i=0;i<listlength;i++)
				im.saveRMSImage("myimagestore"+i, img1[i]);
			}
			// The counter returns to "0" after every icon response, restarting the launch count.
			writeRecord("0");
		}
	}

	// returns the value that follows the key and one separator character, up to the next '#'
	public String parseString(String parseText,String t)
	{
		parseText=parseText.trim();
		t=t.trim();
		// With the text "title0=Foo#..." and the key "title0", i skips the key plus one separator
		// character, and the result is "Foo".
		int i=parseText.indexOf(t);
		i=((i+t.length())+1);
		int j=parseText.indexOf("#",i);
		String string2= parseText.substring(i, j);
		return string2;
	}

	/******************************************** APPEND IMAGES******************************************/

	private void imageAppend(Graphics g)
	{
		g.setColor(0xffffff);
		for(int i=0;i<listlength;i++)
		{
			// Icons not yet loaded show the placeholder and the ring centred on the cell midpoint,
			// with a ball orbiting inside the ring.
			if(img1[i]!=null)
			{
				g.drawImage(img1[i], pos_X[i], pos_Y[i], 0);
			}
			else
			{
				g.drawImage(img, pos_X[i], pos_Y[i], 0);
				g.drawImage(ring, midX[i]-radius, midY[i]-radius, 0);
				moveBall(i,flg);
				g.drawImage(ball, bx, by, 0);
			}
		}
	}
	int posx=0;
	int prposx=0;
	private void pleaseWait(Graphics g)
	{
		// The ball advances 2 pixels per frame and wraps to 0 at the screen edge. The trailing
		// ball is drawn only on frames where posx is a multiple of 3.
		if(posx%3==0)
		g.drawImage(ball,prposx-20,55*height/100, 0);
		g.drawImage(ball,prposx-10,55*height/100, 0);
		g.drawImage(ball,posx,55*height/100, 0);
		if(posx<width)
		{
			prposx=posx;
			posx+=2;
		}
		else
		{
			posx=0;
			
		}
	}
	private void changeFocus(Graphics g)
	{
		// The focus frame is drawn first, 2 pixels up and to the left of the icon, so the icon is
		// painted over it.
		g.drawImage(focus, pos_X[index]-2, pos_Y[index]-2, 0);
	}

	/********************************************DRAWMENUBAR*****************************************/

	private void drawMenubar(Graphics g)
	{
		g.setColor(204,212,215);
		// The bar starts 5 pixels above the button text. The line at mid-width splits the left and
		// right touch zones.
		g.fillRect(0,nextY-5,width,height);
		g.setColor(2,52,87);
		g.drawLine(width>>1, nextY-5, width>>1, height);
	}

	/*****************************************************POPUP******************************************************/
	private void popup(Graphics g)
	{
		g.setColor(219,237,249);
		// The popup shows the focused item's title, a rule under it and its wrapped description in
		// the small proportional font.
		g.fillRoundRect(5*width/100,popupY-(2*height/100),90*width/100, 40*height/100, 20, 30);
		g.setColor(2,52,87);
		wf.write(g, title[index], (width-wf.stringWidth( title[index]))>>1,popupY,width,Font.getDefaultFont(),Graphics.LEFT);
		g.drawLine(10*width/100, popupY+(2*height/100)+Font.getDefaultFont().getHeight(), 90*width/100, popupY+(2*height/100)+Font.getDefaultFont().getHeight());
		wf.write(g, des[index], 10*width/100,popupY+(10*height/100),width-(20*width/100),Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL),Graphics.LEFT);
	}
	

	/*************************************************CALLIMAGE*************************************************************/

	private void callImage()
	{
		// imageindex selects which URL to fetch. processString increments it after each response.
		url=imageurl[imageindex];
		cc.createConnection(url,type);
	}
	private void displayIcon(Graphics g)
	{
		if(img1[index]!=null)
			g.drawImage(img1[index], 3*width/100, img.getHeight()-popupY, 0);
	}
	boolean scrolldes=false;
	private void showDescription(Graphics g)
	{
		g.setColor(2,52,87);
		g.fillRect(0,0,width,height);
		g.setColor(0xffffff);
		wf.write(g, title[index], (width-wf.stringWidth( title[index]))>>1,popupY+addpop,width,Font.getDefaultFont(),Graphics.LEFT);
		g.drawLine(10*width/100, addpop+popupY+(2*height/100)+Font.getDefaultFont().getHeight(), 90*width/100, addpop+popupY+(2*height/100)+Font.getDefaultFont().getHeight());
		int y=wf.write(g, des[index], 10*width/100,addpop+popupY+(10*height/100),width-(20*width/100),Font.getDefaultFont(),Graphics.LEFT);
		// The description counts as overflowing when the value returned by writing it passes 90%
		// of the screen height.
		if(y>90*height/100)
			scrolldes=true;
		else
			scrolldes=false;
	}


	int direction=-1;
	boolean flg=false;
	int speed=1;
	int angle=0;
	int radius=20;
	int r=15;
	int bx,by,prbx,prby,Bx=20,By=20;
	public void moveBall(int i,boolean paused)
	{
		// Angles are in degrees and wrap within 5 to 355. The shared angle advances once per
		// unloaded icon on each frame, so more placeholders make every ball turn faster.
		if(direction==-1&&paused==false)
		{
			angle-=speed;
			if(angle<5)
				angle=355;
		}
		else if(paused==false)
		{
			angle+=speed;
			if(angle>350)
				angle=5;
		}
		// The trig results are divided by 1000 and scaled by r, which is 15. y is subtracted
		// because screen y grows downward.
		bx=midX[i]+((TwistMathLib.cos(angle)*r)/1000);
		by=midY[i]-((TwistMathLib.sin(angle)*r)/1000);

	}

	private void leftButton(Graphics g,String str)
	{
		g.setColor(2,52,87);
		wf.write(g,str,nextX,nextY,width/2,Font.getDefaultFont(),Graphics.LEFT);
	}

	private void rightButton(Graphics g,String str)
	{
		g.setColor(2,52,87);
		wf.write(g, str,backX,backY,width/2,Font.getDefaultFont(),Graphics.LEFT);
	}


	private void getfromRecordstore() 
	{
		try
		{
				// Rebuilds the catalogue from ImageStore records, restoring titles, app URLs,
				// descriptions and the icons. Image URLs are not restored, so no downloads follow.
				listlength=Integer.parseInt(im.getRecord("listlength",0));
				title=new String[listlength];
				imageurl=new String[listlength];
				appurl=new String[listlength];
				des=new String[listlength];
				setRowColoumn();
				for(int i=0;i<listlength;i++)
				{
					title[i]=im.getRecord("title",i);
					appurl[i]=im.getRecord("appurl",i);
					des[i]=im.getRecord("description",i);
					img1[i]=im.loadRMSImage("myimagestore"+i, 50, 50);
				}
		}
		catch(Exception e)
		{
			// A failure while reading the count happens before setRowColoumn, so the screen stays
			// in STATE0 and paints errorString.
			error=true;
		}

	}
	
	public void flashError(boolean error,String errorString)
	{
		// Sets the message shown on the STATE0 screen in place of the wait animation.
		this.error=error;
		this.errorString=errorString;
	}

	private void showError(Graphics g)
	{
		g.setColor(2,52,87);
		g.fillRect(0,nextY-10,width,height);
		g.setColor(219,237,249);
		
	}

	

}
