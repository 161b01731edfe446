/*
 * One tile slot in a player's hand: its tile code plus flags for declared, chow, pong and kong, a
 * ranking and a screen position. Accessors test the tile code against the same ranges World uses,
 * and pair suits with dragons for the jade, ruby and pearl checks.
 */
package com.zalvato.msmahjong;

public class playerHand {
    int Tile;
    int Ranking;
    /**
     * Boxed Booleans start as null. isDeclared, getChow and getPong turn null into false before
     * returning, while getKong returns Kong as it is.
     */
    Boolean Declared;
    Boolean Chow;
    Boolean Pong;
    Boolean Kong;

    Boolean dragged;
    int posX;
    int posY;

    int getRanking()
    {
        return Ranking;
    }

    int getTile()
    {
        return Tile;
    }

    Boolean isDeclared()
    {
        if (this.Declared == null)
            this.Declared = false;
        return Declared;
    }

    void setRanking(int rank)
    {
        this.Ranking = rank;
    }

    void setTile(int tile)
    {
        this.Tile = tile;
    }

    void setDeclared()
    {
        this.Declared = true;
    }
    void resetChow()
    {
        this.Chow = false;
    }
    void resetPong()
    {
        this.Pong = false;
    }

    void resetKong()
    {
          this.Kong = false;
    }

    void setChow()
    {
         this.Chow = true;
    }

    void setPong()
    {
        this.Pong = true;
    }

    void setKong()
    {
         this.Kong = true;
    }

    Boolean getChow()
    {
        if (Chow == null)
            this.Chow = false;
        return  Chow;
    }

    Boolean getPong()
    {
        if (Pong == null)
            this.Pong = false;
        return  Pong;
    }

    Boolean getKong()
    {
        return  Kong;
    }

    Boolean isCharacter()
    {
        if (Tile >= 0 && Tile < 9)
            return true;
        else
            return false;

    }

    Boolean isStone()
    {
        if (Tile >= 9 && Tile < 18)
            return true;
        else return false;
    }

    Boolean isBamboo()
    {
        if (Tile >= 18 && Tile < 27)
            return true;
        else return false;
    }

    Boolean isWind()
    {
        if (Tile >= 27 && Tile < 31)
            return true;
        else return false;
    }

    Boolean isDragon()
    {
        if (Tile >= 31 && Tile < 34)
            return true;
        else return false;
    }

    Boolean isJade()
    {
        // Bamboo or code 32; isRuby pairs characters with 33, and isPearl pairs stones with 31.
        if (this.isBamboo() || this.isGreenDragon())
            return true;
        return false;
    }


    Boolean isRuby()
    {
        if (this.isCharacter() || this.isRedDragon())
            return true;
        return false;
    }



    Boolean isPearl()
    {
        if (this.isStone() || this.isWhiteDragon())
            return true;
        return false;
    }


     Boolean isWhiteDragon()
     {
         if(this.Tile == 31)
             return true;
         return false;
     }

     Boolean isGreenDragon()
    {
        if(this.Tile == 32)
            return true;
        return false;
    }

    Boolean isRedDragon()
    {
        if(this.Tile == 33)
            return true;
        return false;
    }



    Boolean isTerminal()
    {
        // Ones and nines of the three suits: the first and last code of each 9-code block.
        if (Tile == 0 || Tile == 8 || Tile == 9 || Tile == 17 || Tile == 18 || Tile == 26)
            return true;
        else
            return false;
    }


}
