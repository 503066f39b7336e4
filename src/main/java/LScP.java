/*
 * A scroll pane registered in Te.LScPh by name whose viewport receives LP panels. setlayer ignores
 * the layer number and getlayer always returns 42, so layer order has no effect here.
 */
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JScrollPane;

public class LScP extends JScrollPane{
M parent;
String name;
Hashtable kidsh=new Hashtable();
String[] kidsa=new String[1024];
int nflayer=1;

LScP(){}

LScP(M p,String n,Rec rec){
	parent=p;
	name=n;
	Te.LScPh.put(name,this);
	setPreferredSize(new Dimension(rec.wi,rec.hi));
}

dP getsize(){
	return new dP(this.getSize());
}

void attach(LP lp){
	getViewport().add(lp);
}

void detach(LP lp){
	getViewport().remove(lp);
	tta("LScP.detach:"+lp.name);
}

void setlayer(LP lp){
	// nflayer only counts calls; setlayer(LP,int) does not use its value.
	setlayer(lp,nflayer++);
}

void setlayer(LP lp,int l){
	getViewport().add(lp);
}

int getlayer(LP lp){
	return 42;
}

public void tta(String s){
	parent.tta(s);
}

public void tta1(String s){
	parent.tta1(s);
}

}
